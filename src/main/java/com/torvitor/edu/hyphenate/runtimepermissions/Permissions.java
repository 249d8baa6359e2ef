package com.torvitor.edu.hyphenate.runtimepermissions;

/**
 * Defines the state of a Permission request.
 */
enum Permissions {
    GRANTED,
    DENIED,
    /**
     * Three outcomes, with NOT_FOUND kept separate from DENIED.
     */
    NOT_FOUND
}
