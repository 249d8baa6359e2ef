/*
 * Callback with one method that receives an int type when clicked.
 */
package com.torvitor.edu.widget.praise;

public interface ISpanClick {
    void onClick(int type);
}
