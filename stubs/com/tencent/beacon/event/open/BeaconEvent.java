package com.tencent.beacon.event.open;

import java.util.Map;

/** Stand-in for the Beacon SDK's event: a code, its parameters and its type. */
public class BeaconEvent {
    final String code;
    final Map<String, String> params;
    final EventType type;

    private BeaconEvent(Builder builder) {
        code = builder.code;
        params = builder.params;
        type = builder.type;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String code;
        private Map<String, String> params;
        private EventType type;

        public Builder withCode(String code) {
            this.code = code;
            return this;
        }

        public Builder withParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder withType(EventType type) {
            this.type = type;
            return this;
        }

        public BeaconEvent build() {
            return new BeaconEvent(this);
        }
    }
}
