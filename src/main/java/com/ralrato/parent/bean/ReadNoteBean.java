/*
 * Pairs a total count with one page of NoteBean rows.
 */
package com.ralrato.parent.bean;

import java.util.List;

/**
 * 阅读摘抄的 bean
 */
public class ReadNoteBean extends BaseSerializable {

    public int total;
    public List<NoteBean> rows;

}
