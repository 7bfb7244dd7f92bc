/*
 * A serializable bean that holds one user's identity, place in the organisation (region, base,
 * area, gerencia, jefatura, as names and as numeric ids), role, a set of android_ feature flags,
 * country lists and chat connection settings. All values go in through plain setters. Several
 * getters change the value as it is read: getFoto appends a suffix, getEsExterno and ten of the
 * flag getters turn null into false, and the two country getters join their lists into
 * comma-separated strings. Because of this, the getter type of paises and paisesIds is String
 * while the setter takes a List.
 */
package digital.iph.colmena.model;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class User implements Serializable {

    private Long id;
    private String username;
    private String nombre;
    private String apellido;
    private String foto;
    private Boolean activo;
    private String rol;
    private String dni;
    private String region;
    private String base;
    private String area;
    private String gerencia;
    private String jefatura;
    private Boolean esExterno;

    /**
     * Numeric ids kept next to the gerencia, jefatura and base names. They are set separately, and
     * nothing in this class keeps an id and its name consistent.
     */
    private Long gerenciaId;
	private Long jefaturaId;
	private Long baseId;
    
    /**
     * Null-safe getters cover the ten flags from repository through eventos, which read as false
     * when unset. The getters for carrito, solicitudes and the four menu flags return the stored
     * Boolean, which may be null, so callers that unbox those must check for null first.
     */
    private Boolean android_repository;
    private Boolean android_surveys;
    private Boolean android_rewards;
    private Boolean android_reports;
    private Boolean android_log_inn;
    private Boolean android_comment_pos;
    private Boolean android_like_post;
    private Boolean android_tag_friend;
    private Boolean android_get_points;
    private Boolean android_eventos;
    private Boolean android_carrito;
    private Boolean android_solicitudes;
    private Boolean android_menu_news;
    private Boolean android_menu_alerts;
    private Boolean android_menu_chat;
    private Boolean android_menu_metrics;
    
    private Long idRol;
    private Long nivelRol;
    
    private Long areaId;
    
    /**
     * Stored as lists but only ever read back as joined strings, through getPaises and
     * getPaisesIds.
     */
    private List<String> paises;
    private List<Long> paisesIds;

    private String cometchatUid;
    private String cometchatLicenseKey;
    private String cometchatApiKey;
    private String chat_authToken;
    private String chat_userId;
    private String chat_host;
    

    
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getApellido() {
		return apellido;
	}

	public void setApellido(String apellido) {
		this.apellido = apellido;
	}

	public String getFoto() {
		// The suffix is added on every read and the field is left unchanged. A stored "x?id=3"
		// reads as "x?id=3&d=1", and null stays null. Passing a read value back into setFoto
		// stores the suffix, so the next read returns it twice.
		return this.foto != null ? this.foto + "&d=1" :this.foto;
	}

	public void setFoto(String foto) {
		this.foto = foto;
	}

	public Boolean getActivo() {
		return activo;
	}

	public void setActivo(Boolean activo) {
		this.activo = activo;
	}

	public String getRol() {
		return rol;
	}

	public void setRol(String rol) {
		this.rol = rol;
	}

	public String getDni() {
		return dni;
	}

	public void setDni(String dni) {
		this.dni = dni;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getBase() {
		return base;
	}

	public void setBase(String base) {
		this.base = base;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public Boolean getEsExterno() {
		// Writes false into the field itself the first time a null is read. After any call to this
		// getter the field is non-null, and serialization then carries false rather than null.
		if(this.esExterno == null) {
			this.esExterno = false;
		}
		return esExterno;
	}

	public void setEsExterno(Boolean esExterno) {
		this.esExterno = esExterno;
	}

	public Boolean getAndroid_repository() {
		// Null maps to false only in the returned value; the field stays null. The nine flag
		// getters that follow work the same way.
		return this.android_repository != null ? android_repository : false;
	}

	public void setAndroid_repository(Boolean android_repository) {
		this.android_repository = android_repository;
	}

	public Boolean getAndroid_surveys() {
		return this.android_surveys != null ? android_surveys : false;
	}

	public void setAndroid_surveys(Boolean android_surveys) {
		this.android_surveys = android_surveys;
	}

	public Boolean getAndroid_rewards() {
		return this.android_rewards != null ? android_rewards : false;
	}

	public void setAndroid_rewards(Boolean android_rewards) {
		this.android_rewards = android_rewards;
	}

	public Boolean getAndroid_reports() {
		return this.android_reports != null ? android_reports : false;
	}

	public void setAndroid_reports(Boolean android_reports) {
		this.android_reports = android_reports;
	}

	public Boolean getAndroid_log_inn() {
		return this.android_log_inn != null ? android_log_inn : false;
	}

	public void setAndroid_log_inn(Boolean android_log_inn) {
		this.android_log_inn = android_log_inn;
	}

	public Boolean getAndroid_comment_pos() {
		return this.android_comment_pos != null ? android_comment_pos : false;
	}

	public void setAndroid_comment_pos(Boolean android_comment_pos) {
		this.android_comment_pos = android_comment_pos;
	}

	public Boolean getAndroid_like_post() {
		return this.android_like_post != null ? android_like_post : false;
	}

	public void setAndroid_like_post(Boolean android_like_post) {
		this.android_like_post = android_like_post;
	}

	public Boolean getAndroid_tag_friend() {
		return this.android_tag_friend != null ? android_tag_friend : false;
	}

	public void setAndroid_tag_friend(Boolean android_tag_friend) {
		this.android_tag_friend = android_tag_friend;
	}

	public Boolean getAndroid_get_points() {
		return this.android_get_points != null ? android_get_points : false;
	}

	public void setAndroid_get_points(Boolean android_get_points) {
		this.android_get_points = android_get_points;
	}	

	public Long getNivelRol() {
		return nivelRol;
	}

	public void setNivelRol(Long nivelRol) {
		this.nivelRol = nivelRol;
	}

	public Boolean getAndroid_eventos() {
		return this.android_eventos != null ? android_eventos : false;
	}

	public void setAndroid_eventos(Boolean android_eventos) {
		this.android_eventos = android_eventos;
	}

	public Boolean getAndroid_carrito() {
		// Unlike the getters above, this returns the raw field, including null.
		return android_carrito;
	}

	public void setAndroid_carrito(Boolean android_carrito) {
		this.android_carrito = android_carrito;
	}

	public Long getIdRol() {
		return idRol;
	}

	public void setIdRol(Long idRol) {
		this.idRol = idRol;
	}

	public String getGerencia() {
		return gerencia;
	}

	public void setGerencia(String gerencia) {
		this.gerencia = gerencia;
	}

	public String getJefatura() {
		return jefatura;
	}

	public void setJefatura(String jefatura) {
		this.jefatura = jefatura;
	}

	public Long getGerenciaId() {
		return gerenciaId;
	}

	public void setGerenciaId(Long gerenciaId) {
		this.gerenciaId = gerenciaId;
	}

	public Long getJefaturaId() {
		return jefaturaId;
	}

	public void setJefaturaId(Long jefaturaId) {
		this.jefaturaId = jefaturaId;
	}

	public Long getBaseId() {
		return baseId;
	}

	public void setBaseId(Long baseId) {
		this.baseId = baseId;
	}

	public Boolean getAndroid_solicitudes() {
		// Raw field, may be null; the same holds for the four menu flag getters below.
		return android_solicitudes;
	}

	public void setAndroid_solicitudes(Boolean android_solicitudes) {
		this.android_solicitudes = android_solicitudes;
	}

	public Boolean getAndroid_menu_news() {
		return android_menu_news;
	}

	public void setAndroid_menu_news(Boolean android_menu_news) {
		this.android_menu_news = android_menu_news;
	}

	public Boolean getAndroid_menu_alerts() {
		return android_menu_alerts;
	}

	public void setAndroid_menu_alerts(Boolean android_menu_alerts) {
		this.android_menu_alerts = android_menu_alerts;
	}

	public Boolean getAndroid_menu_chat() {
		return android_menu_chat;
	}

	public void setAndroid_menu_chat(Boolean android_menu_chat) {
		this.android_menu_chat = android_menu_chat;
	}

	public Boolean getAndroid_menu_metrics() {
		return android_menu_metrics;
	}

	public void setAndroid_menu_metrics(Boolean android_menu_metrics) {
		this.android_menu_metrics = android_menu_metrics;
	}

	public Long getAreaId() {
		return areaId;
	}

	public void setAreaId(Long areaId) {
		this.areaId = areaId;
	}
	
	public String getPaises() {
		// Adds every element with a trailing comma and then drops the last character. For
		// ["AR","UY"] it builds "AR,UY," and returns "AR,UY". A null or empty list returns "". A
		// null element appears as the text "null", through string concatenation.
		String paises = "";		
		if(this.paises != null) {
			Iterator<String> iterator = this.paises.iterator();
			while(iterator.hasNext()) {
				paises += iterator.next() + ",";
			}
			
			if(paises.length() > 1) {
				paises = paises.substring(0, paises.length() - 1);
			}			
		}
		
		return paises;
	}

	public void setPaises(List<String> paises) {
		// Keeps the caller's list reference, so later changes to that list show up in getPaises.
		this.paises = paises;
	}
	
	public String getPaisesIds() {
		// Same join as getPaises, but over numbers: [1, 22] builds "1,22," and returns "1,22". A
		// null element throws NullPointerException at toString().
		String paises = "";		
		if(this.paisesIds != null) {
			Iterator<Long> iterator = this.paisesIds.iterator();
			while(iterator.hasNext()) {
				paises += iterator.next().toString() + ",";
			}
			
			if(paises.length() > 1) {
				paises = paises.substring(0, paises.length() - 1);
			}			
		}
		
		return paises;
	}

	public void setPaisesIds(List<Long> paisesIds) {
		this.paisesIds = paisesIds;
	}

	public String getCometchatUid() {
		return cometchatUid;
	}

	public void setCometchatUid(String cometchatUid) {
		this.cometchatUid = cometchatUid;
	}

	public String getCometchatLicenseKey() {
		return cometchatLicenseKey;
	}

	public void setCometchatLicenseKey(String cometchatLicenseKey) {
		this.cometchatLicenseKey = cometchatLicenseKey;
	}

	public String getCometchatApiKey() {
		return cometchatApiKey;
	}

	public void setCometchatApiKey(String cometchatApiKey) {
		this.cometchatApiKey = cometchatApiKey;
	}

	public String getChat_authToken() {
		return chat_authToken;
	}

	public void setChat_authToken(String chat_authToken) {
		this.chat_authToken = chat_authToken;
	}

	public String getChat_userId() {
		return chat_userId;
	}

	public void setChat_userId(String chat_userId) {
		this.chat_userId = chat_userId;
	}

	public String getChat_host() {
		return chat_host;
	}

	public void setChat_host(String chat_host) {
		this.chat_host = chat_host;
	}
	   
}
