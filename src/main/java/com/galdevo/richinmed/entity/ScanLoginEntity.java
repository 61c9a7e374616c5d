package com.galdevo.richinmed.entity;

/**
 * Response payload for the scan login call; the screen reads nothing from it.
 */
public class ScanLoginEntity {
}
