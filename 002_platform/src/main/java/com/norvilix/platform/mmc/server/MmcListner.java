package com.norvilix.platform.mmc.server;

public class MmcListner {
}
