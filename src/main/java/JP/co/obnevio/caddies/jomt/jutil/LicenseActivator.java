/*
 * Client for the activation API: each public operation builds an ordered parameter map, posts it
 * to its own endpoint through the inherited request method, and parses the XML document that comes
 * back. activate and update also decode the license file carried in the reply into the static
 * licenseBytes, which getLicenseBytes exposes. release and complete read only a transaction ID or
 * error summaries. Every operation first writes its timeout argument into the static timeout
 * field, so that field holds whichever value was set last. Transport and parsing failures are
 * translated into CommunicationException, LicenseException or ActivationException, and update and
 * release also pass through errors the server reports in its reply.
 */
package JP.co.obnevio.caddies.jomt.jutil;

import com.fenralia.platform.connectors.exception.NativeConnectException;
import com.fenralia.platform.connectors.exception.NativeIOException;
import com.fenralia.platform.connectors.exception.NativeSSLException;
import com.fenralia.platform.connectors.exception.NativeTimeoutException;
import com.fenralia.platform.connectors.exception.NativeUnknownHostException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import JP.co.obnevio.caddies.golf.util.ContentDecoder;
import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;

/**
 * Activation APIクライアントクラス
 */
public class LicenseActivator extends ApiClientBase {

    /**
     * Endpoint for activate; the next three lines give the endpoints for update, release and
     * complete, one URL per operation.
     */
    static String activateUrl = "https://members.vendor.example/members-api/activation/activate";
    static String updateUrl = "https://members.vendor.example/members-api/activation/update";
    static String releaseUrl = "https://members.vendor.example/members-api/activation/release";
    static String completeUrl = "https://members.vendor.example/members-api/activation/complete";
    /**
     * Decoded content of the last license file element seen by the latest activate or update
     * parse; it starts as null and is reset to null at the start of each such parse.
     */
    private static byte[] licenseBytes = null;

    /**
     * 最新のライセンス情報
     */
    public static byte[] getLicenseBytes() {
        // Returns the field itself, not a copy; if a request yields a null document, the parse
        // methods return before the reset, so bytes from an earlier call remain.
        return licenseBytes;
    }

    /**
     * ライセンスキーをアクティベーションサーバに送信
     *
     * @return トランザクションID、カスタマID(エラー時はエラーメッセージ)
     */
    public static String[] activate(String licenseKey, String machineCode,
            String displayName, int timeout) throws CommunicationException,
            LicenseException, ActivationException {
        // Edition "H" returns null without sending a request and leaves licenseBytes untouched.
        if (AppEnvironment.getEditionCode().equals("H")) {
            return null;
        }
        // A static field, so the value stays set for whichever operation runs next.
        LicenseActivator.timeout = timeout;

        // LinkedHashMap keeps the parameters in insertion order (licenseID, machineCode,
        // displayName) when iterated.
        Map<String, String> param = new LinkedHashMap<String, String>();
        param.put("licenseID", licenseKey);
        param.put("machineCode", machineCode);
        param.put("displayName", displayName);

        try {
            Document doc = request(activateUrl, param, true);
            // Results are two elements {transactionID, customerID} on success, one element holding
            // the server's error summary, or null for a null document or a reply missing either
            // ID; runtime errors while parsing, such as a missing content or summary element, fall
            // to the last catch and become LicenseException.
            return parseActivationResponse(doc);
        } catch (FileNotFoundException e) {
            // Only activate catches FileNotFoundException separately; in the other operations it
            // falls to the IOException clause and becomes CommunicationException.
            throw new LicenseException(e);
        } catch (NativeTimeoutException e) {
            // Each native connector exception becomes an ActivationException whose message carries
            // the connector's numeric code, for example code 7 gives "ErrorCode:7", with the
            // original exception kept as the cause.
            String message = String.format("ErrorCode:%d", e.getErrorCode());
            throw new ActivationException(message, e);
        } catch (NativeConnectException e) {
            String message = String.format("ErrorCode:%d", e.getErrorCode());
            throw new ActivationException(message, e);
        } catch (NativeUnknownHostException e) {
            String message = String.format("ErrorCode:%d", e.getErrorCode());
            throw new ActivationException(message, e);
        } catch (NativeSSLException e) {
            String message = String.format("ErrorCode:%d", e.getErrorCode());
            throw new ActivationException(message, e);
        } catch (NativeIOException e) {
            String message = String.format("ErrorCode:%d", e.getErrorCode());
            throw new ActivationException(message, e);
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException and ConnectException are IOException subclasses, so they must
            // be caught before the general IOException clause; a timeout becomes
            // CommunicationException, while a refused connection becomes LicenseException.
            throw new CommunicationException(e);
        } catch (ConnectException e) {
            throw new LicenseException(e);
        } catch (IOException e) {
            throw new CommunicationException(e);
        } catch (Exception e) {
            // Any exception not matched above, including runtime errors from parsing, becomes
            // LicenseException.
            throw new LicenseException(e);
        }
    }

    /**
     * リクエスト結果を解析
     */
    private static String[] parseActivationResponse(Document doc) {
        // A null document gives null before licenseBytes is reset.
        if (doc == null)
            return null;

        String transactionID = "";
        String customerID = "";
        // Cleared first so bytes from an earlier reply do not survive a reply that carries no
        // license file.
        licenseBytes = null;

        Element rootElem = doc.getDocumentElement();

        // トランザクション
        NodeList transactions = rootElem.getElementsByTagName("transaction");
        // getElementsByTagName searches all descendants, and the loop overwrites on each pass, so
        // the id of the last transaction element wins; getAttribute gives "" when the attribute is
        // absent.
        if (transactions != null) {
            for (int i = 0; i < transactions.getLength(); i++) {
                Element element = (Element) transactions.item(i);
                transactionID = element.getAttribute("id");
            }
        }

        // カスタマ
        NodeList activations = rootElem.getElementsByTagName("activation");
        if (activations != null) {
            for (int i = 0; i < activations.getLength(); i++) {
                Element activation = (Element) activations.item(i);
                // As with transactions, the last activation element's id becomes the customer ID.
                customerID = activation.getAttribute("id");

                NodeList licenses = activation.getElementsByTagName("license");

                for (int j = 0; j < licenses.getLength(); j++) {
                    Element license = (Element) licenses.item(j);
                    NodeList files = license.getElementsByTagName("file");

                    // Each file's content text is decoded in turn, so licenseBytes ends up holding
                    // the last file across all licenses and activations.
                    for (int k = 0; k < files.getLength(); k++) {
                        Element file = (Element) files.item(k);
                        Element content = (Element) file.getElementsByTagName(
                                "content").item(0);
                        String licenseFile = content.getFirstChild()
                                .getNodeValue();

                        licenseBytes = ContentDecoder.decode(licenseFile);
                    }
                }
            }
        }

        // エラー
        NodeList errors = rootElem.getElementsByTagName("error");
        if (errors != null) {
            // Only the first error is used: its summary text is returned at once as a one-element
            // array, before the ID check, so an error reply wins even when both IDs are present,
            // and licenseBytes may already be set from the same reply.
            for (int i = 0; i < errors.getLength(); i++) {
                Element error = (Element) errors.item(i);
                Element summary = (Element) error.getElementsByTagName(
                        "summary").item(0);
                Node message = summary.getFirstChild();// エラーメッセージ
                return new String[] { message.getNodeValue() };
            }
        }

        // Example: a transaction id "T1" with no activation element leaves customerID as "", so
        // null is returned.
        if (transactionID.equals("") || customerID.equals("")) {
            return null;
        }

        // Example: a transaction with id "T1" and an activation with id "C1" give {"T1","C1"};
        // callers tell this apart from an error result by the array length.
        return new String[] { transactionID, customerID };
    }

    /**
     * ライセンスキー更新処理
     *
     * @return トランザクションID、カスタマID
     */
    public static String[] update(String customerID, String licenseKey,
            int timeout) throws CommunicationException, LicenseException,
            ServerErrorException, ActivationException {
        LicenseActivator.timeout = timeout;

        Map<String, String> param = new LinkedHashMap<String, String>();
        // The customerID argument is sent under the parameter name activationID, the same
        // attribute name the parsers read from the activation element as the customer ID.
        param.put("activationID", customerID);
        param.put("licenseID", licenseKey);

        try {
            Document doc = request(updateUrl, param, true);
            return parseUpdateResponse(doc);
        } catch (ServerErrorException e) {
            // parseUpdateResponse throws these two for errors reported in the reply; rethrowing
            // them here keeps the final catch (Exception) from wrapping them as LicenseException.
            throw e;
        } catch (ActivationException e) {
            throw e;
        } catch (NativeTimeoutException e) {
            String message = String.format("ErrorCode:%d", e.getErrorCode());
            throw new ActivationException(message, e);
        } catch (NativeConnectException e) {
            String message = String.format("ErrorCode:%d", e.getErrorCode());
            throw new ActivationException(message, e);
        } catch (NativeUnknownHostException e) {
            String message = String.format("ErrorCode:%d", e.getErrorCode());
            throw new ActivationException(message, e);
        } catch (NativeSSLException e) {
            String message = String.format("ErrorCode:%d", e.getErrorCode());
            throw new ActivationException(message, e);
        } catch (NativeIOException e) {
            String message = String.format("ErrorCode:%d", e.getErrorCode());
            throw new ActivationException(message, e);
        } catch (SocketTimeoutException e) {
            throw new CommunicationException(e);
        } catch (ConnectException e) {
            throw new LicenseException(e);
        } catch (IOException e) {
            throw new CommunicationException(e);
        } catch (Exception e) {
            throw new LicenseException(e);
        }
    }

    /**
     * リクエスト結果を解析
     */
    private static String[] parseUpdateResponse(Document doc)
            throws ServerErrorException, ActivationException {
        // Transaction, customer and licenseBytes extraction match parseActivationResponse; only
        // the error handling differs, because errors are thrown instead of returned.
        if (doc == null)
            return null;

        String transactionID = "";
        String customerID = "";
        String message = "";
        licenseBytes = null;

        Element rootElem = doc.getDocumentElement();

        // トランザクション
        NodeList transactions = rootElem.getElementsByTagName("transaction");
        if (transactions != null) {
            for (int i = 0; i < transactions.getLength(); i++) {
                Element element = (Element) transactions.item(i);
                transactionID = element.getAttribute("id");
            }
        }

        // カスタマ
        NodeList activations = rootElem.getElementsByTagName("activation");
        if (activations != null) {
            for (int i = 0; i < activations.getLength(); i++) {
                Element activation = (Element) activations.item(i);
                customerID = activation.getAttribute("id");

                NodeList licenses = activation.getElementsByTagName("license");

                for (int j = 0; j < licenses.getLength(); j++) {
                    Element license = (Element) licenses.item(j);
                    NodeList files = license.getElementsByTagName("file");

                    for (int k = 0; k < files.getLength(); k++) {
                        Element file = (Element) files.item(k);
                        Element content = (Element) file.getElementsByTagName(
                                "content").item(0);
                        String licenseFile = content.getFirstChild()
                                .getNodeValue();

                        licenseBytes = ContentDecoder.decode(licenseFile);
                    }
                }
            }
        }

        // エラー
        NodeList errors = rootElem.getElementsByTagName("error");
        if (errors != null) {
            for (int i = 0; i < errors.getLength(); i++) {
                Element error = (Element) errors.item(i);
                // getAttribute gives "" when system-error is absent; "" is not "false", so that
                // case takes the ActivationException branch.
                String isSystemError = error.getAttribute("system-error");
                Element summary = (Element) error.getElementsByTagName(
                        "summary").item(0);
                Node msg = summary.getFirstChild();// エラーメッセージ
                // Example: an error with system-error="false" and summary "expired" throws
                // ServerErrorException("expired"); with system-error="true" it throws
                // ActivationException instead. An error not marked false whose summary has no
                // child node is skipped, and the loop moves on to the next error.
                if ("false".equals(isSystemError)) {
                    throw new ServerErrorException(msg.getNodeValue());
                } else if (msg != null) {
                    throw new ActivationException(msg.getNodeValue());
                }
            }
        }

        // If no error was thrown, null means the reply lacked a transaction id or an activation
        // id.
        if (transactionID.equals("") || customerID.equals("")) {
            return null;
        }

        return new String[] { transactionID, customerID };
    }

    /**
     * ライセンスキー削除処理
     *
     * @return トランザクションID
     */
    public static String release(String customerID, int timeout)
            throws CommunicationException, LicenseException,
            ServerErrorException, ActivationException {
        LicenseActivator.timeout = timeout;

        Map<String, String> param = new LinkedHashMap<String, String>();
        // Only the activation ID is sent, and the result is a single transaction ID string rather
        // than an array.
        param.put("activationID", customerID);

        try {
            Document doc = request(releaseUrl, param, true);
            return parseReleaseResponse(doc);
        } catch (ServerErrorException e) {
            // Server-reported errors are rethrown unchanged, as in update, so they are not wrapped
            // as LicenseException.
            throw e;
        } catch (ActivationException e) {
            throw e;
        } catch (NativeTimeoutException e) {
            String message = String.format("ErrorCode:%d", e.getErrorCode());
            throw new ActivationException(message, e);
        } catch (NativeConnectException e) {
            String message = String.format("ErrorCode:%d", e.getErrorCode());
            throw new ActivationException(message, e);
        } catch (NativeUnknownHostException e) {
            String message = String.format("ErrorCode:%d", e.getErrorCode());
            throw new ActivationException(message, e);
        } catch (NativeSSLException e) {
            String message = String.format("ErrorCode:%d", e.getErrorCode());
            throw new ActivationException(message, e);
        } catch (NativeIOException e) {
            String message = String.format("ErrorCode:%d", e.getErrorCode());
            throw new ActivationException(message, e);
        } catch (SocketTimeoutException e) {
            throw new CommunicationException(e);
        } catch (ConnectException e) {
            throw new LicenseException(e);
        } catch (IOException e) {
            throw new CommunicationException(e);
        } catch (Exception e) {
            throw new LicenseException(e);
        }
    }

    /**
     * リクエスト結果を解析
     */
    private static String parseReleaseResponse(Document doc)
            throws ServerErrorException, ActivationException {
        // Unlike the other parsers, this one never touches licenseBytes.
        if (doc == null)
            return null;

        String transactionID = "";

        Element rootElem = doc.getDocumentElement();

        // トランザクション
        NodeList transactions = rootElem.getElementsByTagName("transaction");
        if (transactions != null) {
            for (int i = 0; i < transactions.getLength(); i++) {
                Element element = (Element) transactions.item(i);
                // As in the other parsers, the last transaction id wins.
                transactionID = element.getAttribute("id");
            }
        }

        // エラー
        NodeList errors = rootElem.getElementsByTagName("error");
        // Errors follow the same system-error rule as parseUpdateResponse.
        if (errors != null) {
            for (int i = 0; i < errors.getLength(); i++) {
                Element error = (Element) errors.item(i);
                String isSystemError = error.getAttribute("system-error");
                Element summary = (Element) error.getElementsByTagName(
                        "summary").item(0);
                Node msg = summary.getFirstChild();// エラーメッセージ
                if ("false".equals(isSystemError)) {
                    throw new ServerErrorException(msg.getNodeValue());
                } else if (msg != null) {
                    throw new ActivationException(msg.getNodeValue());
                }
            }
        }

        // An empty ID with no thrown error gives null.
        if (transactionID.equals(""))
            return null;

        return transactionID;
    }

    /**
     * トランザクション完了処理
     */
    public static String complete(String transactionID, String commit,
            int timeout) throws CommunicationException, LicenseException,
            ActivationException {
        LicenseActivator.timeout = timeout;

        Map<String, String> param = new LinkedHashMap<String, String>();
        // Both values are sent exactly as given; commit is not checked here.
        param.put("transactionID", transactionID);
        param.put("commit", commit);

        try {
            Document doc = request(completeUrl, param, true);
            // parseCompleteResponse catches everything itself, so only request failures reach the
            // clauses below, and there is no ServerErrorException path.
            return parseCompleteResponse(doc);
        } catch (NativeTimeoutException e) {
            String message = String.format("ErrorCode:%d", e.getErrorCode());
            throw new ActivationException(message, e);
        } catch (NativeConnectException e) {
            String message = String.format("ErrorCode:%d", e.getErrorCode());
            throw new ActivationException(message, e);
        } catch (NativeUnknownHostException e) {
            String message = String.format("ErrorCode:%d", e.getErrorCode());
            throw new ActivationException(message, e);
        } catch (NativeSSLException e) {
            String message = String.format("ErrorCode:%d", e.getErrorCode());
            throw new ActivationException(message, e);
        } catch (NativeIOException e) {
            String message = String.format("ErrorCode:%d", e.getErrorCode());
            throw new ActivationException(message, e);
        } catch (SocketTimeoutException e) {
            throw new CommunicationException(e);
        } catch (ConnectException e) {
            throw new LicenseException(e);
        } catch (IOException e) {
            throw new CommunicationException(e);
        } catch (Exception e) {
            throw new LicenseException(e);
        }
    }

    /**
     * リクエスト結果を解析
     * エラーが無ければ"true"、エラーがあれば最初のエラーのsummaryを返す。
     * 解析に失敗した場合はnullを返す。
     */
    private static String parseCompleteResponse(Document doc) {
        if (doc == null)
            return null;

        // Catching Throwable turns any parse failure, such as an error element with no summary or
        // a summary with no text, into null, which callers cannot tell apart from a null document.
        try {
            String verifyResult = "true";
            Element rootElem = doc.getDocumentElement();

            // エラー
            NodeList errors = rootElem.getElementsByTagName("error");
            if (errors == null)
                return verifyResult;

            // An empty error list skips the loop and leaves "true"; otherwise only the first
            // error's summary text is kept.
            for (int i = 0; i < errors.getLength(); i++) {
                Element error = (Element) errors.item(i);
                Element summary = (Element) error.getElementsByTagName(
                        "summary").item(0);
                Node message = summary.getFirstChild();// エラーメッセージ

                verifyResult = message.getNodeValue();
                break;
            }

            return verifyResult;

        } catch (Throwable e) {
            return null;
        }
    }
}
