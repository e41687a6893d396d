/*
 * Stand-in for the Easemob chat SDK's options. The in-memory stand-in has no invitations,
 * attachments or saved sign-in, so the options change nothing.
 */
package com.hyphenate.chat;

public class EMOptions {
    public void setAcceptInvitationAlways(boolean value) {
    }

    public void setAutoTransferMessageAttachments(boolean value) {
    }

    public void setAutoDownloadThumbnail(boolean value) {
    }

    public void setAutoLogin(boolean value) {
    }
}
