/*
 * Records one IP address string with a timestamp and a TypeIpAccess category, under the
 * AbstractPojo id.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TypeIpAccess;
import java.time.LocalDateTime;

public class IpAccess extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * LocalDateTime carries no zone, so the stored time means whatever zone the writer used.
	 */
	private LocalDateTime date;
	private String ip;
	private TypeIpAccess type;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDateTime getDate() {
		return date;
	}

	public void setDate(LocalDateTime date) {
		this.date = date;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public TypeIpAccess getType() {
		return type;
	}

	public void setType(TypeIpAccess type) {
		this.type = type;
	}
}
