/*
 * Mutable holder for a video record with an integer id, an integer sender, a text and an image
 * string, read and written only through getters and setters with no checks or defaults; unlike
 * User it is not Serializable.
 */
package digital.iph.colmena.model;

public class VideoOnline {
	
	private Integer ID_VideoOnline;
	private Integer sender; 
	private String videoText; 
	private String videoImage;

	public Integer getID_VideoOnline() {
		return ID_VideoOnline;
	}
	
	public void setID_VideoOnline(Integer ID_VideoOnline) {
		this.ID_VideoOnline = ID_VideoOnline;
	}
	
	public Integer getSender() {
		return sender;
	}
	public void setSender(Integer sender) {
		this.sender = sender;
	}
	
	public String getVideoText() {
		return videoText;
	}
	public void setVideoText(String videoText) {
		this.videoText = videoText;
	}
	
	public String getVideoImage() {
		return videoImage;
	}
	public void setVideoImage(String videoImage) {
		this.videoImage = videoImage;
	}	
}
