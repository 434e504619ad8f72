// Stand-in for the push SDK's message (com.umeng.message).
package com.umeng.message.entity;

public class UMessage {
}
