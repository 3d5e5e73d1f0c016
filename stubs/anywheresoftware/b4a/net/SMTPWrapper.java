// Stand-in for B4A's SMTP client (anywheresoftware.b4a.net.SMTPWrapper). Sends real mail through
// jakarta.mail (Eclipse Angus Mail): a multipart message (the body, then the attachments) to the
// addresses in To, from the user name, in a background thread; then MessageSent(success) is raised
// on the main thread.
//
// Setting: the app names the server itself (smtp.gmail.com:465 with SSL). These Java system
// properties, when set, override what the app gives, so the mail can go to a server on this
// machine (tests set them to a local GreenMail server):
//   appsorteos.smtp.host  server host name (the server is then also trusted for SSL)
//   appsorteos.smtp.port  server port
//   appsorteos.smtp.ssl   "true" for SSL from the start (SMTPS), "false" for plain SMTP
package anywheresoftware.b4a.net;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import jakarta.mail.Message;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SMTPWrapper {
    private String server;
    private int port;
    private String user;
    private String password;
    private String eventName;
    private boolean useSSL;
    private String subject;
    private String body;
    private List to;
    private java.util.List<File> attachments;

    public void Initialize(String server, int port, String user, String password, String eventName) {
        this.server = server;
        this.port = port;
        this.user = user == null ? "" : user;
        this.password = password;
        this.eventName = eventName.toLowerCase();
        useSSL = false;
        subject = "";
        body = "";
        to = new List();
        to.Initialize();
        attachments = new ArrayList<>();
    }

    public void setUseSSL(boolean ssl) {
        useSSL = ssl;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /** The recipients' addresses. */
    public List getTo() {
        return to;
    }

    public void AddAttachment(String dir, String file) {
        attachments.add(new File(anywheresoftware.b4a.objects.streams.File.Combine(dir, file)));
    }

    /** Sends in the background, then raises MessageSent(success) on the main thread. */
    public Object Send(BA ba) {
        String host = System.getProperty("appsorteos.smtp.host");
        boolean hostSet = host != null && !host.isEmpty();
        if (!hostSet) {
            host = server;
        }
        String portProp = System.getProperty("appsorteos.smtp.port");
        int smtpPort = portProp != null && !portProp.isEmpty() ? Integer.parseInt(portProp) : port;
        String sslProp = System.getProperty("appsorteos.smtp.ssl");
        boolean ssl = sslProp != null && !sslProp.isEmpty() ? Boolean.parseBoolean(sslProp) : useSSL;

        // what the message holds is taken now, so later changes do not reach this sending
        final String smtpHost = host;
        final ArrayList<String> recipients = new ArrayList<>();
        for (int i = 0; i < to.getSize(); i++) {
            recipients.add(String.valueOf(to.Get(i)));
        }
        final ArrayList<File> files = new ArrayList<>(attachments);
        final String subj = subject;
        final String text = body;

        // Nothing is cleared after sending here, unlike B4A, which clears the message fields so
        // the next message starts empty; To, subject, body and attachments stay set for the next
        // Send.
        Thread t = new Thread(() -> {
            boolean success;
            try {
                send(smtpHost, smtpPort, ssl, hostSet, recipients, files, subj, text);
                success = true;
            } catch (Exception e) {
                android.util.Log.w("SMTPWrapper", "sending failed", e);
                success = false;
            }
            final boolean result = success;
            BA.handler.post(() -> ba.raiseEvent(SMTPWrapper.this, eventName + "_messagesent", result));
        }, "SMTP-send");
        t.setDaemon(true);
        t.start();
        // Null in this stub, whereas B4A's Send returns an object to use as the sender filter of
        // Wait For.
        return null;
    }

    private void send(String host, int smtpPort, boolean ssl, boolean trustHost,
            java.util.List<String> recipients, java.util.List<File> files, String subj, String text)
            throws Exception {
        String protocol = ssl ? "smtps" : "smtp";
        Properties props = new Properties();
        props.put("mail." + protocol + ".host", host);
        props.put("mail." + protocol + ".port", String.valueOf(smtpPort));
        props.put("mail." + protocol + ".connectiontimeout", "30000");
        props.put("mail." + protocol + ".timeout", "60000");
        // authenticates only when there is a user and the server offers AUTH
        props.put("mail." + protocol + ".auth", String.valueOf(!user.isEmpty()));
        if (ssl && trustHost) {
            props.put("mail." + protocol + ".ssl.trust", host);
        }
        Session session = Session.getInstance(props);

        MimeMessage msg = new MimeMessage(session);
        if (!user.isEmpty()) {
            msg.setFrom(new InternetAddress(user));
        }
        for (String r : recipients) {
            msg.addRecipients(Message.RecipientType.TO, InternetAddress.parse(r));
        }
        msg.setSubject(subj, "UTF-8");
        msg.setSentDate(new Date());
        MimeMultipart multipart = new MimeMultipart();
        MimeBodyPart textPart = new MimeBodyPart();
        textPart.setText(text, "UTF-8");
        multipart.addBodyPart(textPart);
        for (File f : files) {
            MimeBodyPart filePart = new MimeBodyPart();
            filePart.attachFile(f);
            multipart.addBodyPart(filePart);
        }
        msg.setContent(multipart);
        msg.saveChanges();

        try (Transport transport = session.getTransport(protocol)) {
            transport.connect(host, smtpPort, user.isEmpty() ? null : user, password);
            transport.sendMessage(msg, msg.getAllRecipients());
        }
    }
}
