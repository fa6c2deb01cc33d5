/*
 * Defines a CADASTROS table as a Tabela subclass with six columns. Two of them are enum-backed
 * small integers, one for ModeloImpressoraNaoFiscal and one for LayoutDanfeNfce. The others are
 * varChar fields of length 30 and 50 and a plain smallInt. The constructor sets only the table
 * identity and the primary key, without setPodeResetar.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AdicaoDeclaracaoImportacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBS;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.LayoutDanfeNfce;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ConfiguracaoDanfeNfceTB extends Tabela
{
	public ConfiguracaoDanfeNfceTB()					
	{
		super(GrupoInformacoesIBSCBS.decodificar(""), AdicaoDeclaracaoImportacaoNFE.decodificar(""), TipoTabela.CADASTROS);
		setChavePrimaria(GrupoInformacoesIBSCBS.decodificar(""), "");
	}

	public void adicionaColunas()
	{
		serial("", AdicaoDeclaracaoImportacaoNFE.decodificar("")).notNull();
		varChar(GrupoInformacoesIBSCBS.decodificar(""), AdicaoDeclaracaoImportacaoNFE.decodificar(""), 30);
		smallInt(GrupoInformacoesIBSCBS.decodificar(""), AdicaoDeclaracaoImportacaoNFE.decodificar("")).classeEnum(ModeloImpressoraNaoFiscal.class);
		varChar(GrupoInformacoesIBSCBS.decodificar(""), AdicaoDeclaracaoImportacaoNFE.decodificar(""), 50);
		// This smallInt has no classeEnum, unlike the two around it, so no enum is bound to its
		// values.
		smallInt(GrupoInformacoesIBSCBS.decodificar(""), AdicaoDeclaracaoImportacaoNFE.decodificar(""));
		smallInt(GrupoInformacoesIBSCBS.decodificar(""), AdicaoDeclaracaoImportacaoNFE.decodificar("")).classeEnum(LayoutDanfeNfce.class);
	}

}
