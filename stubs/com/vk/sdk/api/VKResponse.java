package com.vk.sdk.api;

/** Stand-in for the VK SDK's answer to a request (see README). */
public class VKResponse {
}
