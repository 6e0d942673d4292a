package com.syvolin.liocrpro.Bean;

/**
 * Event: the stored notes changed.
 */
public class ChaneNoteBean {
}
