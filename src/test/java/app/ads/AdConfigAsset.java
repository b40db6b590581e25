package app.ads;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The tests' ad config (the app ships none): the asset {@code ad_sdk_config}, encrypted as
 * com.adsdk.core.AesDecryptor decrypts it, whose keys match the manifest's meta-data. Robolectric's binary resource
 * mode reads assets from the resource apk alone, so before the first application of the run is set up (a plugin,
 * named in META-INF/services) this writes the resource apk that test_config.properties names: the build's
 * resources.ap_ with the config added. The SDK's own start from the application then loads it.
 */
public class AdConfigAsset implements TestEnvironmentLifecyclePlugin {

    /** Name, format code, unit mediation (0: the config's): the app's units, then the SDK's own formats and MAX. */
    private static final String[] UNITS = {"QR2018_Open,6,0", "QR2018_N_Language,5,0", "QR2018_NB_in Result,5,0",
            "QR2018_B_Main,1,0", "QR2018_N_History,5,0", "T_Open,6,0", "T_Native,5,0", "T_Banner,1,0",
            "T_Inter,3,0", "T_Mrec,2,0", "T_Reward,4,0", "M_Open,6,2", "M_Native,5,2", "M_Banner,1,2", "M_Mrec,2,2"};

    /**
     * Static, so the apk is rewritten once per JVM and later applications of the run reuse it.
     */
    private static boolean written;

    @Override
    public void onSetupApplicationState() {
        if (written) {
            return;
        }
        try (InputStream in = AdConfigAsset.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            Properties props = new Properties();
            props.load(in);
            Path apk = Paths.get(props.getProperty("android_resource_apk"));
            // The temp file sits in the same directory, so the final move can be atomic on one
            // file system.
            Path tmp = Files.createTempFile(apk.getParent(), "test-resources", ".ap_");
            // Copies from the build's resources.ap_, not from the target itself, so each run adds
            // the config to fresh build resources.
            Files.copy(apk.resolveSibling("resources.ap_"), tmp, StandardCopyOption.REPLACE_EXISTING);
            // The zip file system commits its changes on close, which happens before the move.
            try (FileSystem zip = FileSystems.newFileSystem(tmp, (ClassLoader) null)) {
                Files.createDirectories(zip.getPath("assets"));
                Files.write(zip.getPath("assets/ad_sdk_config"), encrypt(config()));
            }
            // Replaced in one step, so a reader never sees a half-written apk.
            Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            written = true;
        } catch (Exception e) {
            // Any failure here stops setup rather than letting tests run without the config.
            throw new IllegalStateException(e);
        }
    }

    private static String config() {
        StringBuilder units = new StringBuilder();
        for (String unit : UNITS) {
            // Fields are name, format and mediation, so names must not contain commas. A mediation
            // of "0" leaves the key out and the config-level mediation applies.
            String[] f = unit.split(",");
            // Ids are derived from the name, e.g. "max-T_Banner" and "admob-T_Banner".
            units.append(units.length() > 0 ? "," : "").append("{\"name\":\"").append(f[0]).append("\",\"format\":")
                    .append(f[1]).append(f[2].equals("0") ? "" : ",\"mediation\":" + f[2])
                    .append(",\"ids\":{\"max\":[\"max-").append(f[0]).append("\"],\"admob\":[\"admob-").append(f[0])
                    .append("\"]}}");
        }
        // The package name and app id sit at the top level beside the units.
        return "{\"package_name\":\"barcode.scanner.qrcode.reader.flashlight\",\"version\":\"1\","
                + "\"applovin_sdk_key\":\"placeholder-applovin-sdk-key\","
                + "\"admob_app_id\":\"ca-app-pub-0000000000000000~0000000000\",\"mediation\":1,\"ad_units\":[" + units + "]}";
    }

    /** AesDecryptor's counterpart: AES/CBC with its key and IV; PKCS5Padding is the JDK's name of its PKCS7 padding. */
    private static byte[] encrypt(String json) throws Exception {
        // Key and IV must equal the decryptor's; changing either leaves the SDK unable to read the
        // config.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode("OWYthHvscsjoAIZ7syG1Iq=="), "AES"),
                new IvParameterSpec(Base64.getDecoder().decode("Mm03ZDR6OG4xeDZmOXEzZA==")));
        // The asset holds Base64 text of the ciphertext, not raw bytes.
        return Base64.getEncoder().encode(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
    }
}
