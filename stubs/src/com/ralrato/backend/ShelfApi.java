// Replacement backend (stand-in for the app's server): the parent's bookshelf and groups, the reader's progress sync
// and the book files - EPUB zips built from the book's data, with the secretKey util/ZipEncryptor reads for bought books.
package com.ralrato.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class ShelfApi {

    /** Fixed entry times, so a book's file (and its md5) changes only when its content does. */
    private static final long ENTRY_TIME = 1704067200000L;

    static void register(ParentServer s) {
        s.on("bookstore/getBookshelfList", r -> {
            List<JSONObject> shelf = ParentServer.objs(ParentServer.arr(r.parent, "shelf"));
            shelf.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
            JSONArray list = new JSONArray();
            for (JSONObject entry : shelf) {
                JSONObject b = StoreApi.book(s, s.find("books", "bookId", entry.getIntValue("bookId")), r.parent);
                b.put("percent", entry.getDoubleValue("percent"));
                list.add(b);
            }
            return list;
        });
        s.on("bookstore/addBookToBookshelf", r -> {
            JSONObject b = s.need("books", "bookId", r.i("bookId"), "这本书不存在");
            if (b.getIntValue("isExist") != 1) {
                throw ParentServer.fail("图书馆还没有这本书");
            }
            put(r.parent, b.getIntValue("bookId"));
            return null;
        });
        s.on("bookstore/deleteBookFromBookshelf", r -> {
            for (int id : StoreApi.intList(r.s("bookId"))) {
                ParentServer.arr(r.parent, "shelf").remove(shelfEntry(r.parent, id));
            }
            return null;
        });
        s.on("bookstore/moveBookToGroup", r -> {
            JSONArray changes;
            try {
                changes = JSON.parseArray(r.s("groupChangeDatas"));
            } catch (RuntimeException e) {
                throw ParentServer.fail("分组数据有误");
            }
            for (JSONObject c : ParentServer.objs(changes == null ? new JSONArray() : changes)) {
                JSONObject entry = shelfEntry(r.parent, c.getIntValue("bookId"));
                if (entry != null) {
                    entry.put("groupName", c.getString("groupName") == null ? "" : c.getString("groupName"));
                    entry.put("time", c.getLongValue("updateTime") > 0 ? c.getLongValue("updateTime") : System.currentTimeMillis());
                }
            }
            return null;
        });
        s.on("bookstore/getBookUrl", r -> {
            JSONObject b = s.need("books", "bookId", r.i("bookId"), "这本书不存在");
            JSONObject o = fileInfo(s, b, r.parent);
            o.put("bookId", b.getIntValue("bookId"));
            return o;
        });
        // the reader's progress sync: progressInfo = {"productId":"12","percent":42.5,"readingTime":600000}
        s.on("updateBookCloudSyncReadProgressInfo", r -> {
            JSONObject info;
            try {
                info = JSON.parseObject(r.s("progressInfo"));
            } catch (RuntimeException e) {
                info = null;
            }
            if (info == null || s.find("books", "bookId", info.getIntValue("productId")) == null) {
                throw ParentServer.fail("阅读进度有误");
            }
            JSONObject progress = r.parent.getJSONObject("readProgress");
            if (progress == null) {
                progress = new JSONObject(true);
                r.parent.put("readProgress", progress);
            }
            info.put("time", System.currentTimeMillis());
            progress.put(info.getString("productId"), info);
            JSONObject entry = shelfEntry(r.parent, info.getIntValue("productId"));
            if (entry != null) {
                entry.put("percent", info.getDoubleValue("percent"));
            }
            return null;
        });
    }

    static JSONObject shelfEntry(JSONObject parent, int bookId) {
        for (JSONObject entry : ParentServer.objs(ParentServer.arr(parent, "shelf"))) {
            if (entry.getIntValue("bookId") == bookId) {
                return entry;
            }
        }
        return null;
    }

    /** Puts the book on the parent's shelf (ungrouped) unless it is there. */
    static void put(JSONObject parent, int bookId) {
        if (shelfEntry(parent, bookId) == null) {
            JSONObject entry = new JSONObject(true);
            entry.put("bookId", bookId);
            entry.put("groupName", "");
            entry.put("time", System.currentTimeMillis());
            ParentServer.arr(parent, "shelf").add(entry);
        }
    }

    /** isHaveBuy, bookUrl, md5 and secretKey: the full book when bought or free, else the trial; none when the library lacks it. */
    static JSONObject fileInfo(ParentServer s, JSONObject b, JSONObject parent) {
        JSONObject o = new JSONObject(true);
        int id = b.getIntValue("bookId");
        boolean bought = ParentServer.arr(parent, "bought").contains(id);
        o.put("isHaveBuy", bought ? 1 : 0);
        if (b.getIntValue("isExist") != 1) {
            o.put("bookUrl", "");
            o.put("md5", "");
            o.put("secretKey", "");
            return o;
        }
        boolean trial = !bought && b.getIntValue("coin") > 0;
        String buyer = bought && b.getIntValue("coin") > 0 ? parent.getString("token") + "/" : "";     // a paid full file: the buyer's address
        o.put("bookUrl", s.baseUrl() + "files/book/" + buyer + id + (trial ? "-trial" : "") + ".epub");
        o.put("md5", ParentServer.md5(epub(b, trial)));
        o.put("secretKey", bought ? secretKey(s, b, parent) : "");
        return o;
    }

    /** The file behind files/book/[TOKEN/]NAME.epub (NAME = id or id-trial), or null; a paid book's full file only for a reader who bought it. */
    static byte[] bookFile(ParentServer s, String name, JSONObject reader) throws IOException {
        boolean trial = name.endsWith("-trial");
        JSONObject b = s.find("books", "bookId", ParentServer.num(trial ? name.substring(0, name.length() - 6) : name, -1));
        if (b == null || b.getIntValue("isExist") != 1) {
            return null;
        }
        boolean paidFull = !trial && b.getIntValue("coin") > 0;
        return paidFull && (reader == null || !ParentServer.arr(reader, "bought").contains(b.getIntValue("bookId"))) ? null : epub(b, trial);
    }

    /**
     * The book's zip password sealed for this parent, as ZipEncryptor.decryptText opens it: AES/CBC/PKCS5 with the
     * SHA-256 of bookId + userId as key and sixteen '0' as IV, Base64 without line breaks. ZipEncryptor decrypts
     * an entry unless it is an image, audio or a skipped name, and its skipped suffixes are all "" (every name ends
     * with ""), so it decrypts no entry: the zip's entries are stored as they are.
     */
    static String secretKey(ParentServer s, JSONObject b, JSONObject parent) {
        if (b.getString("zipPassword") == null) {
            b.put("zipPassword", s.randomText(16));
        }
        try {
            byte[] key = MessageDigest.getInstance("SHA-256")
                    .digest((b.getIntValue("bookId") + "" + parent.getIntValue("userId")).getBytes(ParentServer.UTF8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec("0000000000000000".getBytes(ParentServer.UTF8)));
            return ParentServer.b64(cipher.doFinal(b.getString("zipPassword").getBytes(ParentServer.UTF8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The EPUB: mimetype, container, an OPF with its spine, an NCX and one XHTML per chapter (the trial: the first chapter). */
    static byte[] epub(JSONObject b, boolean trial) {
        try {
            List<JSONObject> chapters = ParentServer.objs(ParentServer.arr(b, "chapters"));
            if (trial) {
                chapters = chapters.subList(0, Math.min(1, chapters.size()));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            byte[] type = "application/epub+zip".getBytes(ParentServer.UTF8);
            ZipEntry mime = new ZipEntry("mimetype");
            mime.setMethod(ZipEntry.STORED);
            mime.setSize(type.length);
            CRC32 crc = new CRC32();
            crc.update(type);
            mime.setCrc(crc.getValue());
            mime.setTime(ENTRY_TIME);
            zip.putNextEntry(mime);
            zip.write(type);
            zip.closeEntry();
            put(zip, "META-INF/container.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<container version=\"1.0\" "
                    + "xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile full-path=\"OEBPS/content.opf\" "
                    + "media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            String title = esc(b.getString("bookName")), uid = "book-" + b.getIntValue("bookId");
            StringBuilder items = new StringBuilder(), spine = new StringBuilder(), nav = new StringBuilder();
            for (int i = 1; i <= chapters.size(); i++) {
                JSONObject ch = chapters.get(i - 1);
                String name = esc(ch.getString("title"));
                StringBuilder body = new StringBuilder();
                for (String para : ch.getString("text").split("\n")) {
                    body.append("<p>").append(esc(para)).append("</p>\n");
                }
                put(zip, "OEBPS/ch" + i + ".xhtml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<html xmlns=\"http://www.w3.org/1999/xhtml\">"
                        + "<head><title>" + name + "</title></head>\n<body>\n<h2>" + name + "</h2>\n" + body + "</body></html>");
                items.append("<item id=\"ch").append(i).append("\" href=\"ch").append(i).append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
                spine.append("<itemref idref=\"ch").append(i).append("\"/>");
                nav.append("<navPoint id=\"np").append(i).append("\" playOrder=\"").append(i).append("\"><navLabel><text>")
                        .append(name).append("</text></navLabel><content src=\"ch").append(i).append(".xhtml\"/></navPoint>");
            }
            put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<package xmlns=\"http://www.idpf.org/2007/opf\" "
                    + "version=\"2.0\" unique-identifier=\"uid\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:identifier id=\"uid\">"
                    + uid + "</dc:identifier><dc:title>" + title + "</dc:title><dc:creator>" + esc(b.getString("author"))
                    + "</dc:creator><dc:language>zh</dc:language></metadata><manifest><item id=\"ncx\" href=\"toc.ncx\" "
                    + "media-type=\"application/x-dtbncx+xml\"/>" + items + "</manifest><spine toc=\"ncx\">" + spine + "</spine></package>");
            put(zip, "OEBPS/toc.ncx", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" "
                    + "version=\"2005-1\"><head><meta name=\"dtb:uid\" content=\"" + uid + "\"/></head><docTitle><text>" + title
                    + "</text></docTitle><navMap>" + nav + "</navMap></ncx>");
            zip.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(ENTRY_TIME);
        zip.putNextEntry(entry);
        zip.write(text.getBytes(ParentServer.UTF8));
        zip.closeEntry();
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
