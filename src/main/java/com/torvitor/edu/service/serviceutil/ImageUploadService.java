/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.torvitor.edu.service.serviceutil;

public class ImageUploadService {

}
