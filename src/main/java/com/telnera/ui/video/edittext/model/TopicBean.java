/*
 * A #topic in the caption of a video. topic is the topic text followed by one space, as it
 * stands in the caption and is sent in the subjects list; two TopicBeans with the same topic
 * and id are equal, so a topic can be taken out of the saved list by building it again.
 */
package com.telnera.ui.video.edittext.model;

import com.telnera.ui.video.edittext.InsertData;

import java.util.Objects;

public final class TopicBean implements InsertData {

    private String topic;
    private String id;

    public TopicBean(String topic, String id) {
        this.topic = topic;
        this.id = id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TopicBean(int id, String name) {
        this.topic = name + " ";
        this.id = String.valueOf(id);
    }

    @Override
    public CharSequence charSequence() {
        return "#" + topic;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TopicBean)) {
            return false;
        }
        TopicBean other = (TopicBean) o;
        return Objects.equals(topic, other.topic) && Objects.equals(id, other.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(topic, id);
    }
}
