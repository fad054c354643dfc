// Stand-in for Fabric (not served here): a kit that Fabric.with starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
