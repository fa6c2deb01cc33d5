package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CalculoPisCofins;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoItemPisCofinsRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoItemRelatorio;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ApuracaoImpostosRN extends AbstractRegraNegocioSimplificada {

	private List<Filial> filiais;
	private LocalDate dataInicial;
	private LocalDate dataFinal;
	private Long idHierarquia;
	private Long idProduto;
	private Long idReceitaSemContribuicao;
	
	/** Processa os itens dos cupons e agrupa os itens de venda ECF para a apuração de PIS/COFINS. */
	private void processarCupons() throws UnicoMensagemUsuarioException {
		USelect select = new USelect(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
		
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", new String[] {
			ClassificacaoPromocao.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[] {
			PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[] {
			ClassificacaoPromocao.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[] {
			PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[] {
			ClassificacaoPromocao.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL("", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[] {
			ClassificacaoPromocao.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[] {
			PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL("", ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[] {
			PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[] {
			ClassificacaoPromocao.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[] {
			PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL("", ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[] {
			ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[] {
			ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL("", ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[] {
			PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[] {
			PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[] {
			PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", "", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(new Coalesce(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), ""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		
		select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		
		//Somente itens sem kit ou componentes de kit
		select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {
			TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId()
		}));
		select.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(this.filiais)));
		select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, this.dataInicial));
		select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, this.dataFinal));
     
		//Cupons autorizados
		select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadasRelatorio()));
		
		if (!Util.longNullOuZero(this.idReceitaSemContribuicao)) {
			select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.idReceitaSemContribuicao));
		}
		
		if (!Util.longNullOuZero(this.idProduto)) {
			select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.idProduto));
		}
		
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA_MANUAL.getId().intValue()));
			select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {
			TipoOperacao.VENDA.getId(), TipoOperacao.RESGATE_CARTAO_FIDELIDADE.getId()
		}));
		select.add(new Condicao(OperadorLogico.OU));		
		select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {
			TipoOperacao.VENDA.getId(), TipoOperacao.NFCE_OPERACAO_NAO_FISCAL.getId()
		}));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		
		NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorCodigoSemTributacaoEspecial("");
		if (naturezaOperacao == null) {
			throw new UnicoMensagemUsuarioException(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
		}
		
		if (!Util.longNullOuZero(this.idHierarquia)) {
			select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.idHierarquia));
		}
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		
		Map<Long, Filial> mapFilial = new HashMap<>();
		for (Filial filial : this.filiais) {
			mapFilial.put(filial.getCodigo(), filial);
		}
		
		Map mapModelos = new HashMap<>();
		while (sql.next()) {
			boolean isCupom = sql.getInt(ClassificacaoPromocao.IiIIiiiiiiIiiI("")) == 1;
			this.adicionarItemCupom(sql, naturezaOperacao, mapFilial, mapModelos, isCupom, sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
			
			//Documentos com chave de acesso e status autorizado também são adicionados pela chave
			final String chaveAcessoNuo = sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
			final String chaveAcessoUnion = sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			final boolean noFiscal = !Util.stringNullOrEmpty(chaveAcessoNuo) || !Util.stringNullOrEmpty(chaveAcessoUnion);
			final StatusNfce statusNfce = EnumUtils.getPorId(StatusNfce.class, sql.getInt(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
			final boolean opeAutorizada = statusNfce != null && StatusNfce.getArrayStatusAutorizadasRelatorio().contains(statusNfce.getId());			
			
			if (noFiscal && opeAutorizada) {
				this.adicionarItemCupom(sql, naturezaOperacao, mapFilial, mapModelos, isCupom, chaveAcessoNuo);
			}
		}
		
		sql.close();
		
		Map<String, List<ApuracaoImpostoItemRelatorio>> mapaGrupos = this.getItens().stream()
			.filter(ApuracaoImpostoItemRelatorio::isVendaECF)
			.sorted((r1, r2) -> {
				final ApuracaoImpostoItemRelatorio item1 = r1;
				final ApuracaoImpostoItemRelatorio item2 = r2;
				return Util.compararObjetos(
					new Comparable[] { item1.getCodigoCfop(), item1.getData(), item1.getModelo(), item1.getEcfSerie(), item1.getNumeroDocumento() },
					new Comparable[] { item2.getCodigoCfop(), item2.getData(), item2.getModelo(), item2.getEcfSerie(), item2.getNumeroDocumento() });
			})
			.collect(Collectors.toList())
			.stream()
			.collect(Collectors.groupingBy(ApuracaoImpostoItemRelatorio::getKeyPisCofinsECF, Collectors.toList()));
		
		for (Map.Entry<String, List<ApuracaoImpostoItemRelatorio>> entry : mapaGrupos.entrySet()) {
			ApuracaoImpostoItemRelatorio itemBase = entry.getValue().get(0);
			
			ApuracaoImpostoItemPisCofinsRelatorio itemPisCofins = new ApuracaoImpostoItemPisCofinsRelatorio();
			itemPisCofins.setEcfSerie(itemBase.getEcfSerie());
			itemPisCofins.setCodigoProduto(itemBase.getCodigoProduto());
			itemPisCofins.setDescricaoProduto(itemBase.getDescricaoProduto());
			itemPisCofins.setCstPis(itemBase.getCstPis());
			itemPisCofins.setAliquotaPis(itemBase.getAliquotaPis());
			itemPisCofins.setAliquotaCofins(itemBase.getAliquotaCofins());
			itemPisCofins.setCfop(itemBase.getCodigoCfop());
			itemPisCofins.setData(itemBase.getData());
			itemPisCofins.setPercentualReducaoPisCofins(itemBase.getPercentualReducaoPisCofins());
			
			BigDecimal base = entry.getValue().stream()
				.map(ApuracaoImpostoItemRelatorio::getBasePisCofins)
					.reduce(BigDecimal.ZERO, BigDecimal::add);
			itemPisCofins.setBasePisCofins(base);
			
			CalculoPisCofins calculoPisCofins = new CalculoPisCofins(
				itemPisCofins.getCstPis(), itemPisCofins.getBasePisCofins(), itemPisCofins.getBasePisCofins(), 
				itemPisCofins.getAliquotaPis(), itemPisCofins.getAliquotaCofins(), 
				null, null, itemPisCofins.getPercentualReducaoPisCofins());
			
			itemPisCofins.setPis(calculoPisCofins.getValorPis());
			itemPisCofins.setCofins(calculoPisCofins.getValorCofins());
			
			this.getItensECF().add(itemPisCofins);		
		}
	}
	
}
