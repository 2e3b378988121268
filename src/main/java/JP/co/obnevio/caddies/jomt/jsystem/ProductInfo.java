/*
 * Reports product identity and version data. Name, kind, edition and versions come from the
 * application resources or the API properties, and the build number comes from a jar manifest.
 * Each resource-based getter returns an empty string or zero when its resource set is null instead
 * of failing. getBuildNumber first reads the manifest on the class path and, if that lacks a build
 * number, looks for the API jar under the working directory.
 */
package JP.co.obnevio.caddies.jomt.jsystem;

import JP.co.obnevio.caddies.golf.util.PropertyResource;

import com.fenralia.jude.api.imp.project.ApiProperties;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 *  various Product Information class
 */
public class ProductInfo {

	/**
	 * 製品のフルネーム(製品名＋エディション+バージョン)を取得する
	 * @return 製品のフルネーム
	 */
    public static String getProductFullName() {
        PropertyResource  res = AppEnvironment.getResources();
        if (res == null) {
            return "";
        }
        
        final String productName    = res.getString("product.label");
        final String productEdition = res.getString("product.edition");
        final String productVersion = res.getString("product.version");

        // The three values are joined with single spaces, e.g. label "X", edition "Pro" and
        // version "1.0" give "X Pro 1.0".
        return productName + ' ' + productEdition + ' ' + productVersion;
    }

    /**
     * 製品種類を取得する
     * @return 製品種類
     */
    public static String getProductKind() {
        PropertyResource  res = AppEnvironment.getResources();
        if (res == null) {
            return "";
        }
        
        return res.getString("product.kind");
    }

    /**
     * 製品種類をより読みやすい表記で取得する
     * @return 製品種類("professional", "UML", "community", "think", ""）
     */
    public static String getProductKindName() {
        PropertyResource  res = AppEnvironment.getResources();
        if (res == null) {
            return "";
        }
        
        final String kind = res.getString("product.kind"); 
        
        // The literal is on the left of each equals, so a null kind falls through every test and
        // yields an empty string, as does any kind outside these four.
        if ("astah_professional".equals(kind)) {
            return "professional";
        }
        if ("astah_UML".equals(kind)){
            return "UML";
        }
        if ("astah_community".equals(kind)) {
            return "community";
        }
        if ("astah_think".equals(kind)) {
            return "think";
        }
        return "";
    }

    /**
     * エディションを取得する
     * @return エディション
     */
    public static String getProductEdition() {
        PropertyResource  res = AppEnvironment.getResources();
        if (res == null) {
            return "";
        }
        
        return res.getString("product.edition");
    }

    /**
     * バージョン番号を取得する
     * @return バージョン番号
     */
    public static String getProductVersion() {
        PropertyResource  res = AppEnvironment.getResources();
        if (res == null) {
            return "";
        }
        
       return  res.getString("product.version");
    }


    /**
     * エディションとバージョン番号を取得する
     * @return エディションとバージョン番号
     */
    public static String getEditionAndVersion() {
        return getProductEdition() + ' ' + getProductVersion();
    }
    
    /**
     * モデルのバージョン番号を取得する。<br>
     * model.version の値を取得する。<br>
     *  
     * @return モデルのバージョン番号
     */
    public static int getModelVersion() {
        PropertyResource  res = AppEnvironment.getResources();
        if (res == null) {
            return 0;
        }
        
       // Integer.parseInt is not guarded, so a non-numeric model.version throws
       // NumberFormatException to the caller.
       return Integer.parseInt(res.getString("model.version"));
    }
    
    /**
     * api.model_versionの値を取得する
     * @return apiがサポートするモデルバージョン
     */
    public static int getApiModelVersion() {
    	PropertyResource res = ApiProperties.getProperties();
        if (res == null) {
        	return 0;
        }
        // Performs the same unguarded parse as getModelVersion, against the API properties instead
        // of the application resources.
        return Integer.parseInt(res.getString("api.model_version"));
    }
    
    /**
     * api.versionの値を取得する
     * @return apiのバージョン
     */
    public static String getApiVersion() {
    	PropertyResource res = ApiProperties.getProperties();
    	if(res == null){
    		return "";
    	}
    	return res.getString("api.version");
    }
    /**
     * Resolved once at class loading from the process working directory; getBuildNumber builds its
     * fallback jar paths from it.
     */
    private static final String applicationDirectory = new File("").getAbsolutePath();
    
    /**
     * buildNumberの値を取得する
     * @return astahのbuildNumber
     */
    public static String getBuildNumber()
    {
        InputStream in = ProductInfo.class.getResourceAsStream(
                "/META-INF/MANIFEST.MF");
        Manifest mf = null;
        try {
            // An IOException leaves mf null and the method returns an empty string. The stream is
            // closed in finally either way.
            mf = new Manifest(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
        	if(in != null){
        		try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        }
        if (mf == null) {
            return "";
        }

        Attributes attr = mf.getMainAttributes();
        String buildNumber = attr.getValue("Build-Number");
        
        // マニフェストに無ければ astah-api.jar のマニフェストから取得する
        if(buildNumber == null) {
			JarFile jar = null;
			try {
				StringBuilder path = new StringBuilder(applicationDirectory) ;
				// The first candidate is an application-bundle layout whose directory name
				// includes getProductKindName, so an unrecognized kind produces a name with an
				// empty kind part.
				path.append("/astah ").append(getProductKindName()).append(".app/").append("Contents/Resources/Java/astah-api.jar");
				
				File file = new File(path.toString());
				
				if (!file.exists()) {
					// アプリケーションディレクトリ直下の astah-api.jar
					StringBuilder sb = new StringBuilder(applicationDirectory);
					sb.append("/astah-api.jar");
					file = new File(sb.toString());
				}
				if(file.exists()) {
					jar = new JarFile(file);
					mf = jar.getManifest();
					attr = mf.getMainAttributes();
					buildNumber = attr.getValue("Build-Number");
				}
			} catch (IOException e) {
			    e.printStackTrace();
			} finally {
			    // The jar is closed whether or not reading its manifest succeeded; an IOException
			    // leaves buildNumber null.
			    if(null != jar) try {jar.close();} catch(IOException e) {e.printStackTrace();}
			}
        }
        // Callers get a non-null string, and an empty one when neither source has a build number.
        if(buildNumber == null) {
        	buildNumber = "";
        }
        return buildNumber;
    }
    
}
