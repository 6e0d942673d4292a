package com.syvolin.liocrpro.PcShare;

// TODO(skeleton): completed by the PC share issue
public class FileChangeBean {
}
