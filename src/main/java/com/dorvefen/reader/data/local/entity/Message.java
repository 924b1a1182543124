/*
 * A greenDAO entity for one message kept on the device, whose key the database assigns on insert.
 * The constructor without id makes new rows; the one with id is the form greenDAO's generated code
 * uses when it loads rows.
 */
package com.dorvefen.reader.data.local.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A message kept on the device: content is the JSON of one MessageBean.ListsBean.RowsBean, date
 * when it was stored, type 1 = 消息, 2 = 公告.
 */
@Entity
public class Message {

    /**
     * Long rather than long, so a new row can carry null and get its key from the database on
     * insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String content;
    /**
     * date is stored as text, so sorting by it compares characters; only a fixed-width format
     * keeps that in time order.
     */
    private String date;
    private int type;

    public Message(String content, String date, int type) {
        this.content = content;
        this.date = date;
        this.type = type;
    }

    public Message(Long id, String content, String date, int type) {
        this.id = id;
        this.content = content;
        this.date = date;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
