package cn.dorbebex.cy.bean.entity;

import java.io.Serializable;

/**
 * 
 * <pre>
 *   即时通讯内容类
 * </pre>
 * <p/>
 *
 */
public class ImmediatelyBean implements Serializable {
	/**
	 * Changing this value breaks deserialization of messages stored in serialized form.
	 */
	private static final long serialVersionUID = -8290123263477150128L;
	/**
	 * id ：自增长id
	 */
	private int id;
	/**
	 * ceateDate ：发送日期
	 */
	private String ceateDate;
	/**
	 * modiftyDate ：修改日期
	 */
	private String modiftyDate;
	/**
	 * sendUser ：发送者
	 */
	private String sendUser;
	/**
	 * receiveUser ：接受者
	 */
	private String receiveUser;
	/**
	 * sendDate ：发送内容
	 */
	private String sendDate;
	/**
	 * contentType ：内容类型 例如 1图片 2语音 3表情包 4文字
	 */
	private int contentType;

	/**
	 * Creates a new instance of ImmediatelyBean.
	 */
	public ImmediatelyBean() {
		// A bean built this way has id 0 and contentType 0, which is none of the listed content
		// types 1 to 4.
		super();
	}

	/**
	 * Creates a new instance of ImmediatelyBean.
	 * 
	 * @param id
	 * @param ceateDate
	 * @param modiftyDate
	 * @param sendUser
	 * @param receiveUser
	 * @param sendDate
	 * @param contentType
	 */
	public ImmediatelyBean(int id, String ceateDate, String modiftyDate, String sendUser, String receiveUser,
			String sendDate, int contentType) {
		// Copies each argument as given; nothing checks contentType against the listed codes or
		// the date strings for format.
		super();
		this.id = id;
		this.ceateDate = ceateDate;
		this.modiftyDate = modiftyDate;
		this.sendUser = sendUser;
		this.receiveUser = receiveUser;
		this.sendDate = sendDate;
		this.contentType = contentType;
	}

	/**
	 * @return id
	 */
	public int getId() {
		// A primitive int, so an id that was never set reads as 0 rather than null.
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return ceateDate
	 */
	public String getCeateDate() {
		return ceateDate;
	}

	/**
	 * @param ceateDate
	 *            the ceateDate to set
	 */
	public void setCeateDate(String ceateDate) {
		// Setter name follows the field's spelling, so any framework mapping by property name must
		// use "ceateDate" too.
		this.ceateDate = ceateDate;
	}

	/**
	 * @return modiftyDate
	 */
	public String getModiftyDate() {
		return modiftyDate;
	}

	/**
	 * @param modiftyDate
	 *            the modiftyDate to set
	 */
	public void setModiftyDate(String modiftyDate) {
		// Setter name follows the field's spelling, so mapping by property name must use
		// "modiftyDate".
		this.modiftyDate = modiftyDate;
	}

	/**
	 * @return sendUser
	 */
	public String getSendUser() {
		return sendUser;
	}

	/**
	 * @param sendUser
	 *            the sendUser to set
	 */
	public void setSendUser(String sendUser) {
		this.sendUser = sendUser;
	}

	/**
	 * @return receiveUser
	 */
	public String getReceiveUser() {
		return receiveUser;
	}

	/**
	 * @param receiveUser
	 *            the receiveUser to set
	 */
	public void setReceiveUser(String receiveUser) {
		this.receiveUser = receiveUser;
	}

	/**
	 * @return sendDate
	 */
	public String getSendDate() {
		return sendDate;
	}

	/**
	 * @param sendDate
	 *            the sendDate to set
	 */
	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	/**
	 * @return contentType
	 */
	public int getContentType() {
		// Codes per the field comment: 1 image, 2 voice, 3 sticker, 4 text; other values are
		// stored without complaint.
		return contentType;
	}

	/**
	 * @param contentType
	 *            the contentType to set
	 */
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

}
