package com.syvolin.liocrpro.PcShare;

/**
 * EventBus event: WebService saved an upload into the shared folder.
 */
public class FileChangeBean {
}
