package com.torvitor.edu;

import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the start of StartTest with native graphics, so that
 * target/start.png shows what a person would see. Its native runtime ships for x86_64 Linux only,
 * so it is not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends StartTest {
}
