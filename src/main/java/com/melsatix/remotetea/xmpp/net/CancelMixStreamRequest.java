/*
 * Gson-mapped body for cancelling a mix stream: a timestamp and event id plus a nested interface
 * object holding interfaceName and a para block. It has the same outer shape as MixStreamRequest,
 * but its para carries only app_id, interface, mix_stream_session_id and output_stream_id. Getters
 * and setters only read and write fields, so the caller must set every value before serialization.
 */
package com.melsatix.remotetea.xmpp.net;

import com.google.gson.annotations.SerializedName;

public class CancelMixStreamRequest {

    private long timestamp;
    private long eventId;
    /**
     * Mapped to the JSON key interface, which cannot be a Java field name because it is a keyword.
     */
    @SerializedName("interface")
    private InterfaceBean interfaceX;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public InterfaceBean getInterfaceX() {
        return interfaceX;
    }

    public void setInterfaceX(InterfaceBean interfaceX) {
        this.interfaceX = interfaceX;
    }

    public static class InterfaceBean {

        private String interfaceName;
        private ParaBean para;

        public String getInterfaceName() {
            return interfaceName;
        }

        public void setInterfaceName(String interfaceName) {
            this.interfaceName = interfaceName;
        }

        public ParaBean getPara() {
            return para;
        }

        public void setPara(ParaBean para) {
            this.para = para;
        }

        /**
         * Only interfaceX is renamed, so the snake-case field names serve as JSON keys as they
         * stand; a field left null is omitted under Gson's default settings.
         */
        public static class ParaBean {

            private String app_id;
            @SerializedName("interface")
            private String interfaceX;
            private String mix_stream_session_id;
            private String output_stream_id;

            public String getApp_id() {
                return app_id;
            }

            public void setApp_id(String app_id) {
                this.app_id = app_id;
            }

            public String getInterfaceX() {
                return interfaceX;
            }

            public void setInterfaceX(String interfaceX) {
                this.interfaceX = interfaceX;
            }

            public String getMix_stream_session_id() {
                return mix_stream_session_id;
            }

            public void setMix_stream_session_id(String mix_stream_session_id) {
                this.mix_stream_session_id = mix_stream_session_id;
            }

            public String getOutput_stream_id() {
                return output_stream_id;
            }

            public void setOutput_stream_id(String output_stream_id) {
                this.output_stream_id = output_stream_id;
            }
        }
    }
}
