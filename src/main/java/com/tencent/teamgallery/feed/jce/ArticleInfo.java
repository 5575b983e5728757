/*
 * Describes one H5 article for JCE serialization: its titles, content, id, version, creation and
 * modification timestamps, image JSON strings, editor list, an image-download flag and a
 * sub-version. readFrom and writeTo map each field to a fixed tag from 0 to 12. Every tag is read
 * as optional, so a message missing any of them still decodes. The request and response types in
 * this package embed it as their H5Info field or as list elements.
 */
package com.tencent.teamgallery.feed.jce;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class ArticleInfo extends JceStruct {

    public String title = "";
    public String linkMainTitle = "";
    public String linkSubTitle = "";
    public String H5content = "";
    public String articleId = "";
    public int versionCode = 0;
    public long createDateTs = 0;
    public long modifyDateTs = 0;
    public String contentImgJson = "";
    public String coverImgJson = "";
    public ArrayList<LUserInfo> editor = null;
    public boolean isDownloadImg = true;
    public String subVersion = "";

    public ArticleInfo() {
    }

    /**
     * Prototype list for decoding tag 10. Its single empty LUserInfo, added in the static block,
     * tells the stream which element type to build. It is shared by every instance, so it should
     * not hold real data.
     */
    public static ArrayList<LUserInfo> cache_editor = new ArrayList<>();

    static {
        LUserInfo jobj = new LUserInfo();
        cache_editor.add(jobj);
    }

    @Override
    public void readFrom(JceInputStream _os) {
        title = _os.readString(0, false);
        linkMainTitle = _os.readString(1, false);
        linkSubTitle = _os.readString(2, false);
        H5content = _os.readString(3, false);
        articleId = _os.readString(4, false);
        // For numeric and boolean tags the current field value is passed in, so an absent optional
        // tag keeps that value, such as 0 or true on a fresh object.
        versionCode = _os.read(versionCode, 5, false);
        createDateTs = _os.read(createDateTs, 6, false);
        modifyDateTs = _os.read(modifyDateTs, 7, false);
        contentImgJson = _os.readString(8, false);
        coverImgJson = _os.readString(9, false);
        editor = (ArrayList<LUserInfo>) _os.read(cache_editor, 10, false);
        isDownloadImg = _os.read(isDownloadImg, 11, false);
        subVersion = _os.readString(12, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null strings and a null editor list are skipped rather than written, so the reader sees
        // those tags as absent; primitive fields are always written.
        if (null != title) {
            _os.write(title, 0);
        }
        if (null != linkMainTitle) {
            _os.write(linkMainTitle, 1);
        }
        if (null != linkSubTitle) {
            _os.write(linkSubTitle, 2);
        }
        if (null != H5content) {
            _os.write(H5content, 3);
        }
        if (null != articleId) {
            _os.write(articleId, 4);
        }
        _os.write(versionCode, 5);
        _os.write(createDateTs, 6);
        _os.write(modifyDateTs, 7);
        if (null != contentImgJson) {
            _os.write(contentImgJson, 8);
        }
        if (null != coverImgJson) {
            _os.write(coverImgJson, 9);
        }
        if (null != editor) {
            _os.write(editor, 10);
        }
        // The boolean travels as a byte at tag 11, 1 for true and 0 for false.
        _os.write((byte)(isDownloadImg ? 1 : 0), 11);
        if (null != subVersion) {
            _os.write(subVersion, 12);
        }
    }

    public ArticleInfo(String title, String linkMainTitle, String linkSubTitle, String H5content, String articleId, int versionCode, long createDateTs, long modifyDateTs, String contentImgJson, String coverImgJson, ArrayList<LUserInfo> editor, boolean isDownloadImg, String subVersion) {
        this.title = title;
        this.linkMainTitle = linkMainTitle;
        this.linkSubTitle = linkSubTitle;
        this.H5content = H5content;
        this.articleId = articleId;
        this.versionCode = versionCode;
        this.createDateTs = createDateTs;
        this.modifyDateTs = modifyDateTs;
        this.contentImgJson = contentImgJson;
        this.coverImgJson = coverImgJson;
        this.editor = editor;
        this.isDownloadImg = isDownloadImg;
        this.subVersion = subVersion;
    }
}
