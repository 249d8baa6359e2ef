// Stand-in for the AutoLayout library (com.zhy:autolayout, not served here): the activity base
// class. The library scales layouts to the screen from a design size; here layouts keep the sizes
// they declare, so it is a plain AppCompatActivity.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
