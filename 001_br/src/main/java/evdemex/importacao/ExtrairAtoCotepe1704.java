/*
 * Parses lines of the import file into record objects. The header record (E01) is read here for
 * every layout. The other five record kinds are abstract, so each layout subclass supplies its own
 * field positions.
 */
package evdemex.importacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

public abstract class ExtrairAtoCotepe1704 {
	
	public ImportaAtoCotepe1704_E01 extrairCabecalho(String linha) throws UnicoMensagemUsuarioException {
		
		// A null or empty line is rejected with an exception whose two arguments are empty
		// strings.
		if(Util.stringNullOrEmpty(linha)) {
			throw new UnicoMensagemUsuarioException("", "");
		}
		
		ImportaAtoCotepe1704_E01 cabecalho = new ImportaAtoCotepe1704_E01();
		
		// Each field is read independently from the same line through the ImportacaoAtoCotepe
		// helpers, so the setter order does not matter; getData takes only one numeric argument.
		cabecalho.setRegistro(ImportacaoAtoCotepe.getString(linha, 2 ^ 3, -(-3)));
		cabecalho.setMemoria(ImportacaoAtoCotepe.getString(linha, 113, -(-3)));
		cabecalho.setVersao(ImportacaoAtoCotepe.getString(linha, 152, 15));
		cabecalho.setPdv(ImportacaoAtoCotepe.getInt(linha, 96, -(-3)));
		cabecalho.setNumeroSerie(ImportacaoAtoCotepe.getString(linha, -(-4), 2 + 6 * 3));		
		cabecalho.setLetraIndicativa(ImportacaoAtoCotepe.getString(linha, 24, 1));
		cabecalho.setTipoEcf(ImportacaoAtoCotepe.getString(linha, 0x5D & 0x3B, 7));
		cabecalho.setMarca(ImportacaoAtoCotepe.getString(linha, 0x20 & 0x7F, 2 + 6 * 3));
		cabecalho.setModelo(ImportacaoAtoCotepe.getString(linha, 0x7E & 0x35, 2 + 6 * 3));
		cabecalho.setVersaoSB(ImportacaoAtoCotepe.getString(linha, 72, 10));
		cabecalho.setDataInstalacaoSB(ImportacaoAtoCotepe.getString(linha, 0x5E & 0x73, 8));
		cabecalho.setHoraInstalacaoSB(ImportacaoAtoCotepe.getString(linha, 0x7F & 0x5A, 6));
		cabecalho.setCnpjUsuario(ImportacaoAtoCotepe.getString(linha, 99, 14));
		cabecalho.setDataInicial(ImportacaoAtoCotepe.getData(linha, 128));
		cabecalho.setDataFinal(ImportacaoAtoCotepe.getData(linha, 136));
		cabecalho.setCrzInicial(ImportacaoAtoCotepe.getInt(linha, 116, 6));
		cabecalho.setCrzFinal(ImportacaoAtoCotepe.getInt(linha, 122, 6));
		
		
		return cabecalho;
	}
	
	/**
	 * Unlike the header, these extractors receive no empty-line check here; any validation is left
	 * to the subclass.
	 */
	public abstract ImportaAtoCotepe1704_E12 extrairReducaoz(String linha);
	
	public abstract ImportaAtoCotepe1704_E13 extrairTotalizadorReducaoz(String linha);
	
	public abstract ImportaAtoCotepe1704_E21 extrairMeioPagamento(String linha);
	
	public abstract ImportaAtoCotepe1704_E14 extrairOperacao(String linha);
	
	public abstract ImportaAtoCotepe1704_E15 extrairItem(String linha);
	

}
