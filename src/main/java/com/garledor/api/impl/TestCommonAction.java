/*
 * Declares an empty public class with no fields or methods.
 */
package com.garledor.api.impl;

public class TestCommonAction {
}
