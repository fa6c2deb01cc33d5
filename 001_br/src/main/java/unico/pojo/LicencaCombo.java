/*
 * Persisted record whose byte field holds a serialized, encrypted LicencaCombo; setting the bytes
 * immediately decrypts them and fills the list marked @BDTransient with the decrypted object's
 * licences.
 */
package unico.pojo;

import br.telnerio.commons.core.logtracker.pojo.InfoLicenca;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.util.List;

import javax.crypto.SealedObject;

public class LicencaCombo extends AbstractPojo{
	private Long id;
	private byte[] info2;

	@BDTransient
	private List<InfoLicenca> licencasCombo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	public byte[] getInfo2() {
		return info2;
	}

	public void setInfo2(byte[] info2) {
		// Stores a copy, so later changes to the caller's array do not alter the stored bytes.
		byte[] info2Local = info2 != null ? info2.clone() : null;
		this.info2 = info2Local;
		if(info2 != null) carregaLicencasCombo();
	}

	

	public List<InfoLicenca> getLicencasCombo() {
		return licencasCombo;
	}

	public void setLicencasCombo(List<InfoLicenca> licencasCombo) {
		this.licencasCombo = licencasCombo;
	}

	/**
	 * Any failure in reading or decrypting clears info2, and the null branch of setInfo2 skips
	 * reloading, so there is no loop. A null decrypted object leaves the list unchanged, and a
	 * successful result's list is assigned by reference.
	 */
	private void carregaLicencasCombo() {
		try{
			SealedObject sealedObject = (SealedObject)Util.getObjetoSerializadoDeInputStream(getInfo2());
			LicencaCombo licenca = null;
			if(sealedObject != null) {
				licenca = (LicencaCombo)UnicoCrypt.decriptObjeto((sealedObject));
			}
			if(licenca == null) return;
			setLicencasCombo(licenca.getLicencasCombo());
		}catch (Throwable e) {
			setInfo2(null);
		}
	}
}
