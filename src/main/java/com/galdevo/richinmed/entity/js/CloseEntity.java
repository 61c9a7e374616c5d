/*
 * Holds a token one level down, in the nested Data object; any level left unset stays null.
 */
package com.galdevo.richinmed.entity.js;

public class CloseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
