/*
 * Bundles a remote-config module with a long value in two final fields that are fixed at
 * construction and have no accessors.
 */
package com.belvavik.wordexcel.firebase.remoteconfig;

/* FirebaseRemoteConfigModule 람다가 캡처한 모듈과 값 */
public final class FirebaseRemoteConfigModuleLambda {
    public FirebaseRemoteConfigModuleLambda(FirebaseRemoteConfigModule module, long value) {
        super();
        this.module = module;
        this.value = value;
    }


    private final FirebaseRemoteConfigModule module;
    private final long value;
}
