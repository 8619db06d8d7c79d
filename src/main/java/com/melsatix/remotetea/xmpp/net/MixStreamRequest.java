/*
 * Gson-mapped body for starting a mix stream, built as a tree of plain beans. The top level holds
 * timestamp, eventId and the interface object, which holds interfaceName and para. para names the
 * app, session and output stream, a template id and bitrate, and the list of input streams, each
 * with an id and layout parameters. Nothing is validated or defaulted, so the caller fills every
 * level through setters before Gson serializes it.
 */
package com.melsatix.remotetea.xmpp.net;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MixStreamRequest {

    private long timestamp;
    private long eventId;
    /**
     * Renamed because interface is a Java keyword; the JSON key is still interface.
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

    /**
     * interfaceName has no annotation, so its JSON key is interfaceName itself.
     */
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
         * Has the same fields as the cancel request's para plus the template id, bitrate and input
         * list; the snake-case names double as JSON keys.
         */
        public static class ParaBean {

            private String app_id;
            @SerializedName("interface")
            private String interfaceX;
            /**
             * Primitive int fields default to 0 and are written as 0 even when never set, unlike
             * the String fields, which Gson skips while null.
             */
            private int mix_stream_template_id;
            private String mix_stream_session_id;
            private String output_stream_id;
            private int output_stream_bitrate;
            /**
             * Stays null until set, and Gson then leaves the key out; an empty list is written as
             * an empty array.
             */
            private List<InputStreamListBean> input_stream_list;

            public String getInterfaceX() {
                return interfaceX;
            }

            public void setInterfaceX(String interfaceX) {
                this.interfaceX = interfaceX;
            }

            public String getApp_id() {
                return app_id;
            }

            public void setApp_id(String app_id) {
                this.app_id = app_id;
            }

            public int getMix_stream_template_id() {
                return mix_stream_template_id;
            }

            public void setMix_stream_template_id(int mix_stream_template_id) {
                this.mix_stream_template_id = mix_stream_template_id;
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

            public int getOutput_stream_bitrate() {
                return output_stream_bitrate;
            }

            public void setOutput_stream_bitrate(int output_stream_bitrate) {
                this.output_stream_bitrate = output_stream_bitrate;
            }

            public List<InputStreamListBean> getInput_stream_list() {
                return input_stream_list;
            }

            public void setInput_stream_list(List<InputStreamListBean> input_stream_list) {
                this.input_stream_list = input_stream_list;
            }

            /**
             * One entry per input stream, with its layout kept in a nested object rather than flat
             * fields, to match the JSON nesting.
             */
            public static class InputStreamListBean {

                private String input_stream_id;
                private LayoutParamsBean layout_params;

                public String getInput_stream_id() {
                    return input_stream_id;
                }

                public void setInput_stream_id(String input_stream_id) {
                    this.input_stream_id = input_stream_id;
                }

                public LayoutParamsBean getLayout_params() {
                    return layout_params;
                }

                public void setLayout_params(LayoutParamsBean layout_params) {
                    this.layout_params = layout_params;
                }

                public static class LayoutParamsBean {

                    /**
                     * The only layout value carried per input stream; set it for each entry,
                     * because an unset value is sent as 0.
                     */
                    private int image_layer;

                    public int getImage_layer() {
                        return image_layer;
                    }

                    public void setImage_layer(int image_layer) {
                        this.image_layer = image_layer;
                    }
                }
            }
        }
    }
}
