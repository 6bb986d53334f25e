/*
 * Encrypts one file into another with AES in CBC mode, and decrypts it back. encrypt writes a
 * fresh 16-byte random IV at the head of the target and the ciphertext after it. decrypt reads
 * those 16 bytes back as its IV and then decrypts the rest. Both get their Cipher from cipher(),
 * which derives the same key on every call.
 */
package uteis;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of backup files. The random IV is written at the start of the encrypted file.
 */
public class CryptoUtil {

    private static final String CHAVE = "backup-dos-dados-do-salao";

    public static void encrypt(File source, File target) throws IOException, GeneralSecurityException {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            out.write(iv);
            // Closing the CipherOutputStream writes the final padded block, and it must happen
            // before the outer stream closes. Closing it also closes out.
            try (OutputStream cout = new CipherOutputStream(out, cipher(Cipher.ENCRYPT_MODE, iv))) {
                in.transferTo(cout);
            }
        }
    }

    public static void decrypt(File source, File target) throws IOException, GeneralSecurityException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            // readNBytes returns fewer than 16 bytes only when the file is that short. Such a file
            // is rejected before any decryption starts.
            byte[] iv = in.readNBytes(16);
            if (iv.length != 16) {
                throw new IOException("Arquivo criptografado inválido: " + source.getName());
            }
            try (InputStream cin = new CipherInputStream(in, cipher(Cipher.DECRYPT_MODE, iv))) {
                cin.transferTo(out);
            }
        }
    }

    private static Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
        // The key is the 32-byte SHA-256 digest of the constant's UTF-8 bytes, which gives
        // AES-256. Encrypt and decrypt rebuild the identical key, so no key is stored in the file.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(CHAVE.getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return c;
    }
}
