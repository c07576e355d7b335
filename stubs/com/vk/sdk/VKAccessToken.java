package com.vk.sdk;

/** Stand-in for the VK SDK's access token of a signed-in user (see README). */
public class VKAccessToken {
}
