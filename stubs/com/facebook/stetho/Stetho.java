// Stand-in for com.facebook.stetho.Stetho (Stetho, the Chrome DevTools bridge), which no registry
// serves here. Takes the initializer calls App makes and inspects nothing.
package com.facebook.stetho;

import android.content.Context;

public class Stetho {

    public static InitializerBuilder newInitializerBuilder(Context context) {
        return new InitializerBuilder();
    }

    public static Object defaultInspectorModulesProvider(Context context) {
        return null;
    }

    public static Object defaultDumperPluginsProvider(Context context) {
        return null;
    }

    public static void initialize(Initializer initializer) {
    }

    public static class InitializerBuilder {
        public InitializerBuilder enableWebKitInspector(Object inspectorModulesProvider) {
            return this;
        }

        public InitializerBuilder enableDumpapp(Object dumperPluginsProvider) {
            return this;
        }

        public Initializer build() {
            return new Initializer();
        }
    }

    public static class Initializer {
    }
}
