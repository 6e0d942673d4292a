package com.youyi.yyviewsdklibrary;

/**
 * Stand-in for the maker's list of signing keys (com.youyi view SDK).
 */
public enum SignEnum {
    alijia2021
}
