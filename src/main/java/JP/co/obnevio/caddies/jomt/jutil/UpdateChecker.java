/*
 * Asks the update feed service whether newer releases exist. checkVersion builds client details
 * through createClientInfo, posts them with the inherited request method, and passes the XML feed
 * to parseUpdates. parseUpdates keeps the entries whose kind contains the client's kind and whose
 * version isNewerVersion judges higher. For the UML, Professional and Biz kinds it also records
 * whether the entry date, reshaped by formatDate and toCalendar, passes isWithinSupportPeriod.
 * State is shared through SystemConfig: the command log rides along with the request and is
 * cleared once a reply is parsed, and a generated user ID is stored in the vc.uid setting.
 */
package JP.co.obnevio.caddies.jomt.jutil;

import JP.co.obnevio.caddies.golf.util.IdGenerator;
import JP.co.obnevio.caddies.jomt.jmodel.UpdateInfo;
import JP.co.obnevio.caddies.jomt.jmodel.ClientInfo;
import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.jomt.jsystem.ProductInfo;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jview.UiMessages;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 製品のアップデート情報を確認するためのクラス
 */

public class UpdateChecker extends ApiClientBase{

	/**
	 * Feed endpoint; the request sends the client details, plus logged commands when reporting is
	 * enabled.
	 */
	static String checkUpdateUrl = "https://members.vendor.example/members-api/check-update.xml";
	/**
	 * One handler instance shared by every call.
	 */
	static ErrorHandler errorHandler = new ErrorHandler();
	/**
	 * アップデート情報のリストを返す
	 * 定期アップデート情報を受信するメソッド。
	 * 受信した更新情報は parseUpdates で解析し、通信エラーは errorHandler で処理する。
	 * @param showError エラーや更新なしをダイアログで表示するか否か
	 */
	public static List checkVersion(int timeout, boolean showError){
		// Edition "H", missing license info and communication failures return null; a parsed
		// response always yields a list, possibly empty.
		if(AppEnvironment.getEditionCode().equals("H")) return null;
		// Stored in the static timeout field before the request, as LicenseActivator does.
		UpdateChecker.timeout = timeout;
		ClientInfo clientInfo = createClientInfo();
		if(clientInfo == null) return null;
		// The short parameter names are e for kind, v for version, id for the user ID and ut for
		// user type, kept in insertion order.
		Map<String, String> param = new LinkedHashMap<String, String>();
		param.put("e", clientInfo.getKind());
		param.put("v", clientInfo.getVersion());
		param.put("id", clientInfo.getId());
		param.put("ut", clientInfo.getUserType());

		// When reporting is on, every logged entry becomes an extra parameter; remove(null) first
		// drops a null-keyed entry so no unnamed parameter is added. The log is cleared only in
		// parseUpdates, so after a failed request it is sent again on the next check.
		if(SystemConfig.settings.isEnabled("jude.report_command_log")){
			SystemConfig.commandLog.remove(null);
			param.putAll(SystemConfig.commandLog);
		}
		// Timeouts and other IOExceptions use the timeout message key, while refused connections,
		// FileNotFoundException and any other exception, including parse errors from parseUpdates,
		// use the server error key; the IOException subclasses must be caught before IOException
		// itself.
		try {
			Document doc = request(checkUpdateUrl, param, true);
			return parseUpdates(doc, clientInfo,showError);
		} catch (SocketTimeoutException e) {
			errorHandler.handle(e, "check_version_timeout.message", showError);
		} catch (ConnectException e) {
			errorHandler.handle(e, "check_version_server_error.message", showError);
		} catch (FileNotFoundException e) {
			errorHandler.handle(e, "check_version_server_error.message", showError);
		} catch (IOException e) {
			errorHandler.handle(e, "check_version_timeout.message", showError);
		} catch (Exception e) {
			errorHandler.handle(e, "check_version_server_error.message", showError);
		}
	// Reached only after a failure has been handed to errorHandler.
	return null;
	}

	/**
	 * 製品種別、バージョン、ユーザー識別ID(未設定なら生成して保存)、ユーザー種別から
	 * クライアント情報を作成して返す。
	 */
	protected static ClientInfo createClientInfo() {

		// Without license information no client details are built, and checkVersion returns null.
		if(AppEnvironment.getLicenseInfo()==null) return null;
		String name = AppEnvironment.getProperties().getString("product.name");
    	String version = AppEnvironment.getProperties().getString("product.version");
		String editionCode = "";
		String kind = "";
		String jude_version = "";
		String userType = "";

		// For this product name, the version property holds an edition word, one separator
		// character and then the number: "Professional 5.2" skips 12 + 1 characters to leave
		// "5.2". The checks run in the order listed, and a value matching none leaves kind and
		// version empty.
		if("jude".equals(name)){
			if(version.indexOf("Community")!=-1){
			    kind = "JUDE_Community";
    			jude_version = version.substring("Community".length()+1,(version).length());
			}else if(version.indexOf("Professional")!=-1){
    			kind = "JUDE_Professional";
    			jude_version = version.substring("Professional".length()+1,(version).length());
			}else if(version.indexOf("Biz")!=-1){
    			kind = "JUDE_Biz";
    			jude_version = version.substring("Biz".length()+1,(version).length());
			}else if(version.indexOf("Think!")!=-1){
    			kind = "JUDE_Think";
    			jude_version = version.substring("Think!".length()+1,(version).length());
			}
			editionCode = jude_version;
		}else if("astah".equals(name)){
			// For the second name, kind and version come from ProductInfo; any other product name
			// leaves both empty.
			kind = ProductInfo.getProductKind();
			editionCode = ProductInfo.getProductVersion();
		}
		// USER_TYPE is looked up under the kind just derived, and a missing setting is sent as an
		// empty string.
		userType = SystemConfig.userSettings.getUserSetting(kind, "USER_TYPE");
		if(userType == null){
			userType = "";
		}

		String uid = SystemConfig.settings.getString("vc.uid");
		// A missing or empty vc.uid is replaced by a generated ID and saved, so later checks send
		// the same ID.
		if (uid == null || uid.equals("")) {
			uid = IdGenerator.generate();
			if(SystemConfig.settings != null) {
				SystemConfig.settings.setString("vc.uid", uid);
			}
		}

		return new ClientInfo(kind, editionCode, uid,userType);
	}

	/**
	 * XML形式の更新情報を解析し、クライアントの製品種別に合う新しいバージョンの一覧を作成する。
	 * @param showNotFound 更新が無かった場合にダイアログを表示させるべきか否か
	 */
	private static List parseUpdates(Document doc, ClientInfo clientInfo, boolean showNotFound) {

		// The command log is emptied as soon as any reply reaches parsing, even a null document.
		SystemConfig.commandLog.clear();

		List updates = new ArrayList();
		// A null document returns before the not-found message below, so no message appears in
		// that case.
		if(doc==null) return updates;
		Element rootElem = doc.getDocumentElement();
		NodeList entries = rootElem.getElementsByTagName("entry");

		for (int i = 0; i < entries.getLength(); i++) {
			Element elem = (Element) entries.item(i);
			Element el_title = (Element)elem.getElementsByTagName("title").item(0);
			// Each entry needs a title with text and at least two category elements, the first
			// giving the kind term and the second the version term; if any is missing, the
			// exception reaches checkVersion and is reported as a server error.
			String title = el_title.getFirstChild().getNodeValue();
			NodeList el_category = elem.getElementsByTagName("category");
			String kind = ((Element)el_category.item(0)).getAttributeNode("term").getNodeValue();
			String version = ((Element)el_category.item(1)).getAttributeNode("term").getNodeValue();
			Element el_updated = (Element)elem.getElementsByTagName("updated").item(0);
			String updated = el_updated.getFirstChild().getNodeValue();
			// Example: "2010-05-31T09:00:00+09:00" is cut at the last T to "2010-05-31", which
			// formatDate turns into "2010/05/31" for the support check, while UpdateInfo keeps the
			// hyphenated form.
			if(updated.indexOf("T") != -1){
				updated = updated.substring(0, updated.lastIndexOf("T"));
			}
			String userUpdated = formatDate(updated); //サーバから送られたアップデート日付を/区切りの日付に変換する。
			boolean isUpdate = false;
			// Matching uses indexOf, so an entry's kind only has to contain the client's kind; for
			// the Community and Think kinds the last UpdateInfo argument is always true.
			if(clientInfo.getKind().equals("JUDE_Community") && (kind.indexOf("JUDE_Community") != -1)){
				if(isNewerVersion(version,clientInfo.getVersion())){
					UpdateInfo updateLater = new UpdateInfo(title,version,updated, true);
					updates.add(updateLater);
				}
			}else if(clientInfo.getKind().equals("astah_community") && (kind.indexOf("astah_community") != -1)){
					if(isNewerVersion(version,clientInfo.getVersion())){
					UpdateInfo updateLater = new UpdateInfo(title,version,updated, true);
					updates.add(updateLater);
				}
			}else if(clientInfo.getKind().equals("astah_UML") && (kind.indexOf("astah_UML") != -1)){
					if(isNewerVersion(version,clientInfo.getVersion())){
					// Here the last UpdateInfo argument is the support check result: true when
					// within the period, false otherwise.
					isUpdate = isWithinSupportPeriod(userUpdated);//サポート期間内ならtrue
					if(isUpdate){
						UpdateInfo updateLater = new UpdateInfo(title,version,updated, true);
						updates.add(updateLater);
					}else{
						UpdateInfo updateNow = new UpdateInfo(title,version,updated, false);
						updates.add(updateNow);
					}
				}
			}else if(clientInfo.getKind().equals("JUDE_Professional") && (kind.indexOf("JUDE_Professional") != -1)){
					if(isNewerVersion(version,clientInfo.getVersion())){
					isUpdate = isWithinSupportPeriod(userUpdated);//サポート期間内ならtrue
					if(isUpdate){
						UpdateInfo updateLater = new UpdateInfo(title,version,updated, true);
						updates.add(updateLater);
					}else{
						UpdateInfo updateNow = new UpdateInfo(title,version,updated, false);
						updates.add(updateNow);
					}
				}
			}else if(clientInfo.getKind().equals("astah_professional") && (kind.indexOf("astah_professional") != -1)){
					if(isNewerVersion(version,clientInfo.getVersion())){
					isUpdate = isWithinSupportPeriod(userUpdated);//サポート期間内ならtrue
					if(isUpdate){
						UpdateInfo updateLater = new UpdateInfo(title,version,updated, true);
						updates.add(updateLater);
					}else{
						UpdateInfo updateNow = new UpdateInfo(title,version,updated, false);
						updates.add(updateNow);
					}
				}
			}else if(clientInfo.getKind().equals("JUDE_Biz") && (kind.indexOf("JUDE_Biz") != -1)){
					if(isNewerVersion(version,clientInfo.getVersion())){
					isUpdate = isWithinSupportPeriod(userUpdated);//サポート期間内ならtrue
					if(isUpdate){
						UpdateInfo updateLater = new UpdateInfo(title,version,updated, true);
						updates.add(updateLater);
					}else{
						UpdateInfo updateNow = new UpdateInfo(title,version,updated, false);
						updates.add(updateNow);
					}
				}
			}else if(clientInfo.getKind().equals("JUDE_Think") && (kind.indexOf("JUDE_Think") != -1)){
					if(isNewerVersion(version,clientInfo.getVersion())){
						UpdateInfo updateLater = new UpdateInfo(title,version,updated, true);
						updates.add(updateLater);
				}
			}else if(clientInfo.getKind().equals("astah_think") && (kind.indexOf("astah_think") != -1)){
					if(isNewerVersion(version,clientInfo.getVersion())){
						UpdateInfo updateLater = new UpdateInfo(title,version,updated, true);
						updates.add(updateLater);
				}
			}
		}

		// With no matches, showInfo is used only when not in silent mode and the caller asked for
		// it; in every other case showMessage is called with the same key.
		if(updates.size() == 0){
			if(!SystemConfig.isSilentMode() && showNotFound){
				UiMessages.showInfo("app","check_version_not_found.message");
			}else{
				UiMessages.showMessage("app","check_version_not_found.message");
			}
		}
		return updates;

	}
	/**
	 * アップデート日付の形式を変換する。"-"区切りの日付を"/"区切りにする。
	 * @param dateTime
	 */
	private static String formatDate(String dateTime){
		String updated = dateTime;
		String userUpdated = "";
		String searchResult = "";
		int spr_Count = 0;
		// Every hyphen is removed, but only the first two are replaced by '/': "2010-05-31" gives
		// "2010/05/31", "a-b-c-d" gives "a/b/cd", and text without hyphens is returned unchanged.
		while(updated.indexOf("-")!=-1){
			searchResult = updated.substring(0,updated.indexOf("-"));
			userUpdated = userUpdated + searchResult;
			updated = updated.substring(updated.indexOf("-")+1,updated.length());
			if(spr_Count < 2) userUpdated = userUpdated + "/";
			spr_Count++;
		}
		userUpdated = userUpdated + updated;
		return userUpdated;
	}

	/**
	 * Both strings need a '.', and the text between the first and last '.' must be a single
	 * integer, or parsing throws; the exception then reaches checkVersion through parseUpdates.
	 */
	private static boolean isNewerVersion(String latest_version, String own_version){

		//最新バージョンを表す文字列を階層に分ける
		int l_major = Integer.valueOf(latest_version.substring(0,latest_version.indexOf(".")));
		String temp = latest_version.substring(latest_version.indexOf(".")+1,latest_version.length());
		int l_minor = 0;
		String minor_String = "0";
		int l_build = 0;
		if(temp.indexOf(".")!= -1){
			minor_String = temp.substring(0,temp.lastIndexOf("."));//バージョンが1.2.1の場合、minor_Stringは2になる
			l_minor = Integer.valueOf(minor_String);
			l_build = Integer.valueOf(temp.substring(temp.lastIndexOf(".")+1,temp.length()));//バージョンが1.2.1の場合、l_buildは1になる
		}else if(temp.indexOf("b")!= -1){
			// A beta such as "6.0b3" gets minor 0 and build -1, with the beta number ignored, so
			// it ranks below "6.0" (build 0) and equal to "6.0b2".
			minor_String = temp.substring(0,temp.lastIndexOf("b"));
			l_minor = Integer.valueOf(minor_String);
			l_build = -1;
		}else{
			minor_String = temp;
			l_minor = Integer.valueOf(minor_String);
		}
		//自身のバージョンを表す文字列を階層に分ける
		int own_major = Integer.valueOf(own_version.substring(0,own_version.indexOf(".")));
		temp = own_version.substring(own_version.indexOf(".")+1,own_version.length());
		int own_minor = 0;
		minor_String = "0";
		int own_build = 0;
		if(temp.indexOf(".")!= -1){
			minor_String = temp.substring(0,temp.lastIndexOf("."));
			own_minor = Integer.valueOf(minor_String);
			own_build = Integer.valueOf(temp.substring(temp.lastIndexOf(".")+1,temp.length()));
		}else if(temp.indexOf("b")!= -1){
			minor_String = temp.substring(0,temp.lastIndexOf("b"));
			own_minor = Integer.valueOf(minor_String);
			own_build = -1;
		}else{
			minor_String = temp;
			own_minor = Integer.valueOf(minor_String);
		}

		// Major, minor and build are compared in that order, and only a strictly higher latest
		// gives true: "5.2.1" (5,2,1) against own "5.2" (5,2,0) gives true, while "6.0b3" against
		// own "6.0" compares 0 < -1 and gives false.
		if(own_major < l_major){
			return true;
		}else if(own_major == l_major){
			if(own_minor < l_minor){
				return true;
			}else if(own_minor == l_minor){
				if(own_build < l_build){
					return true;
				}else{
					return false;
				}
			}else{
				return false;
			}
		}else{
			return false;
		}

	}
	/**
	 * アップデート日付がライセンスの期間内か否かを判定する。
	 * @param updated yyyy/MM/dd 形式のアップデート日付
	 */
	private static boolean isWithinSupportPeriod(String updated){
		// The settings name comes from the running edition code, not from the feed entry; a code
		// outside the six listed leaves it null, and the method returns true.
		String kind = AppEnvironment.getEditionCode();
		String updatername = null;
		if(kind.equals("T")){//Think
			updatername = "astah_think";
		}else if(kind.equals("U")){//UML
			updatername = "astah_UML";
		}else if(kind.equals("P")){//PROFESSIONAL
			updatername = "astah_professional";
		}else if(kind.equals("N")){
			updatername = "JUDE_Professional_for_MODEREA";
		}else if(kind.equals("B")){//BIZ
			updatername = "JUDE_Biz";
		}else if(kind.equals("E")){//ENTERPRISE
			updatername = "JUDE_Enterprise";
		}

		if(updatername!= null){
			boolean showMessage = false;
			Date today = new Date();//今日
			// Today is formatted into the same yyyy/MM/dd text as the entry date, so both go
			// through toCalendar the same way.
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
			String originalDate = format.format(today);
			GregorianCalendar today_g = toCalendar(originalDate);
			GregorianCalendar updated_g = toCalendar(updated);
			String settingRunFrom = SystemConfig.userSettings.getUserSetting(updatername, "USER_RUN_FROM");
			String settingRunTo = SystemConfig.userSettings.getUserSetting(updatername, "USER_RUN_TO");
			String settingSupportFrom = SystemConfig.userSettings.getUserSetting(updatername, "USER_SUPPORT_FROM");
			String settingSupportTo = SystemConfig.userSettings.getUserSetting(updatername, "USER_SUPPORT_TO");
			String msgFlag = "";
			// The run and support period settings are read under the edition's settings name; any
			// non-empty string from checkLicensePeriod makes this method return false.
			msgFlag = SystemConfig.userSettings.checkLicensePeriod(today_g,originalDate,updated_g,settingRunFrom,settingRunTo,settingSupportFrom,settingSupportTo);
			if(!msgFlag.equals("")){
				showMessage = true;
			}
			if(showMessage){
				return false;
			}
		}
		// Reached for an unlisted edition or when checkLicensePeriod returns an empty string.
		return true;
	}


	/**
	 * Reads fixed character positions, so the text must be zero-padded yyyy?MM?dd with
	 * single-character separators; "2010/05/31" works, but "2010/5/31" makes parseInt throw.
	 */
	private static GregorianCalendar toCalendar(String calendar){
		int yyyy = Integer.parseInt(calendar.substring(0,4));
		int mm = Integer.parseInt(calendar.substring(5,7));
		// GregorianCalendar months start at 0, so "05" becomes 4.
		mm=mm-1;
		int dd = Integer.parseInt(calendar.substring(8,10));
		return new GregorianCalendar(yyyy,mm,dd);
	}
}
