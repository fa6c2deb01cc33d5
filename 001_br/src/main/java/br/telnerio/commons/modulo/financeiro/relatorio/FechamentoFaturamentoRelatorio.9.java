package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class FechamentoFaturamentoRelatorio extends AbstractRelatorio {
        private Long idUsuario;
        private String nomeUsuario;
        private LocalDate periodoInicial = DataHoraFactory.getLocalDateInicioMes();
        private LocalDate periodoFinal = DataHoraFactory.getLocalDateFimMes();
        private List<Filial> listaFiliais = new ArrayList<>();

		private void geraInfoCartaoRecebimento(Sql sql, List<InformacoesDocumentosRelatorio> lista) {
    		BigDecimal valorDocumento = sql.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
    		String nomeAdm = sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
    		
    		// documentos substituidos usam o valor e a administradora do substituto
    		if (!Util.stringNullOrEmpty(sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))) 
    				&& StatusDocumentoFinanceiro.SUBSTITUIDO.getId().equals(sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")))) {
    			valorDocumento = sql.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
    			nomeAdm = sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
    		}
    		
    		InformacoesDocumentosRelatorio informacoesDocumentosRelatorio = new InformacoesDocumentosRelatorio();
    		informacoesDocumentosRelatorio.setData(sql.getDate(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
    		informacoesDocumentosRelatorio.setDocumento(sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
    		informacoesDocumentosRelatorio.setEntidade(sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")).concat(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).concat(sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))));
    		informacoesDocumentosRelatorio.setMeioPagamento(sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
    		informacoesDocumentosRelatorio.setIdEventoDestino(sql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
    		informacoesDocumentosRelatorio.setValorDocumento(valorDocumento);
            informacoesDocumentosRelatorio.setOpcao(sql.getInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
            informacoesDocumentosRelatorio.setNomeAdministradora(nomeAdm);
            
            lista.add(informacoesDocumentosRelatorio);
		}

        private void escreveParametros(UViewer report) {
			report.escreveTextoSemFundo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") + Util.formataDataHora(periodoInicial, "") + EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") + Util.formataDataHora(periodoFinal, ""));

			if (idUsuario != null) {
				report.escreveTextoSemFundo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") + nomeUsuario);
			}
			
			for (Filial filial : listaFiliais) {
				report.escreveTextoSemFundo(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") + filial.getCodigo() + " " + filial.getNome());
			}
		}	
        
        private void escreveTitulo(UViewer report, String titulo, String filial) {
    		report.inicioTitulo();
    		report.setGrauCinza(0.9f);
    		report.escreveTituloSemFundo("", false);
    		report.escreveTituloSemFundo("", false);
    		report.escreveTituloSemFundo(titulo, false);
    		report.escreveTituloSemFundo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), true);
    		report.escreveTituloSemFundo(filial, true);
    		
    		report.setGrauCinza(1f);
    		report.fimTitulo();
    	}
}
