/*
 * Debug payload whose Type selects toast, dialog or both in AppEventHandler; the title is set only
 * by the three-argument constructor and is otherwise null.
 */
package com.teldania.events;

public class DebugEvent {
    private String message;
    private String dialogTitle;
    private final Type type;

    public DebugEvent(Type type, String message) {
        this.type = type;
        this.message = message;
    }

    public DebugEvent(Type type, String message, String dialogTitle) {
        this(type, message);
        this.dialogTitle = dialogTitle;
    }

    public Type getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public enum Type {
        Toast, Dialog, Mix
    }

}
