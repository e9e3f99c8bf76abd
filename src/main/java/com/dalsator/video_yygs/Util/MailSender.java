/*
 * Builds a JavaMail session from two system properties, falling back to a default host and port
 * 25, and sends one message from the fixed FROM address.
 */
package com.dalsator.video_yygs.Util;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a plain-text mail through SMTP. The server is a setting: the system properties video.smtp.host
 * and video.smtp.port.
 */
public class MailSender {
    public static final String FROM = "app@mail.example";

    /**
     * Errors, including a malformed recipient address, are only logged, so the caller cannot tell
     * whether the mail went out. Transport.send blocks on the network, so this must not run on the
     * main thread.
     */
    public void sendEmail(String recipient, String subject, String body) {
        Properties props = new Properties();
        props.put("mail.smtp.host", System.getProperty("video.smtp.host", "smtp.mail.example"));
        props.put("mail.smtp.port", System.getProperty("video.smtp.port", "25"));
        try {
            MimeMessage message = new MimeMessage(Session.getInstance(props));
            message.setFrom(new InternetAddress(FROM));
            message.setRecipient(Message.RecipientType.TO, new InternetAddress(recipient));
            // Subject and body are encoded as UTF-8 so that non-ASCII text survives.
            message.setSubject(subject, "UTF-8");
            message.setText(body, "UTF-8");
            Transport.send(message);
        } catch (MessagingException e) {
            LogUtil.error(e.getMessage());
        }
    }
}
