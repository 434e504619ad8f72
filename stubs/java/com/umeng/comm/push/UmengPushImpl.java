// Stand-in for the community SDK's push component (com.umeng.comm): push is not rebuilt here.
package com.umeng.comm.push;

public class UmengPushImpl {
}
