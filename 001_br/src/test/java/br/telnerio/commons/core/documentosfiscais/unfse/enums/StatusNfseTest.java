package br.telnerio.commons.core.documentosfiscais.unfse.enums;

import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;

class StatusNfseTest {

	/** The invoice keeps the status found by this code (NfseManagerRN), and the NFS-e screens look for the NFSE_ ones. */
	@Test
	void retornoDoProvedorViraOStatusDeNfseDaNota() {
		assertSame(StatusNotaFiscal.NFSE_AUTORIZADA, EnumUtils.getPorId(StatusNotaFiscal.class, StatusNfse.AUTORIZADA.getCodigo()));
		assertSame(StatusNotaFiscal.NFSE_REJEITADA, EnumUtils.getPorId(StatusNotaFiscal.class, StatusNfse.REJEITADA.getCodigo()));
		assertSame(StatusNotaFiscal.NFSE_AGUARDANDO_RETORNO,
				EnumUtils.getPorId(StatusNotaFiscal.class, StatusNfse.AGUARDANDO_RETORNO.getCodigo()));
		assertSame(StatusNotaFiscal.CANCELADA, EnumUtils.getPorId(StatusNotaFiscal.class, StatusNfse.CANCELADA.getCodigo()));
	}
}
