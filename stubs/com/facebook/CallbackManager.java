// Stand-in for Facebook's SDK callback manager: hands an activity result to the callback that a
// ShareDialog registered for its request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.IntConsumer;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Registry();
        }
    }

    class Registry implements CallbackManager {
        private final Map<Integer, IntConsumer> handlers = new HashMap<>();

        public void register(int requestCode, IntConsumer onResultCode) {
            handlers.put(requestCode, onResultCode);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            IntConsumer handler = handlers.get(requestCode);
            if (handler == null) {
                return false;
            }
            handler.accept(resultCode);
            return true;
        }
    }
}
