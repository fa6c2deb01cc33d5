package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.logtracker.retorno.TrechoDocumentacao;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.RegistroAtivoImobilizadoCommonDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ativoimobilizado.RegistroAtivoImobilizado;
import br.telnerio.commons.domain.pojo.contabil.PeriodoContabil;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.ModoApropriacaoComponenteCIAP;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.ModoCalculoDepreciacao;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.SituacaoRegistroAtivoImobilizado;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.contabil.ModuloSistemaPeriodoContabil;
import br.telnerio.commons.domain.pojo.enuns.contabil.SituacaoPeridoContabil;
import br.telnerio.commons.modulo.ativoimobilizado.regranegocio.RegistroAtivoImobilizadoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.Year;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import evdemex.geracaoarquivo.pafecf.RegistroZ4;

public class RegistroAtivoImobilizadoCommonRN extends AbstractRegraNegocio<RegistroAtivoImobilizado, RegistroAtivoImobilizadoCommonDAO> {

	public RegistroAtivoImobilizadoCommonRN() {
		super(new RegistroAtivoImobilizadoCommonDAO());
	}
	
	public RegistroAtivoImobilizadoCommonRN(RegistroAtivoImobilizadoCommonDAO dao) {
		super(dao);
	}
	
	public static RegistroAtivoImobilizadoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RegistroAtivoImobilizadoCommonRN.class);
	}
	
	@Override
	public GridControler getGrid(Sessao sessao) {
		RegistroAtivoImobilizadoCommonRN regra = this;
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("", "", 0, false));
		colunas.add(new ColunaSQL(TrechoDocumentacao.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL(TrechoDocumentacao.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), 5, true));
		colunas.add(new ColunaSQL(TrechoDocumentacao.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), 5, true));
		colunas.add(new ColunaSQL(TrechoDocumentacao.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), 0x7e & 0x6f, true));
		colunas.add(new ColunaSQL(TrechoDocumentacao.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), 0x7e & 0x1f, true));
		colunas.add(new ColunaSQL(TrechoDocumentacao.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), 0x5e & 0x7b, true));
		colunas.add(new ColunaSQL(TrechoDocumentacao.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), 0x7c & 0x2b, true));
		colunas.add(new ColunaSQL(TrechoDocumentacao.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), 0x5b & 0x7e, true));
		colunas.add(new ColunaSQL(TrechoDocumentacao.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), 0x3f & 0x68, true));
		colunas.add(new ColunaSQL(TrechoDocumentacao.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), 5, true));
		
		ColunaSQL coluna = new ColunaSQL(TrechoDocumentacao.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""), 0, false, new String[0]);
		coluna.setNaoAlterarValorEnum(true);
		colunas.add(coluna);
		
		GridControler grid = new GridControler<>(sessao, regra, colunas);
		grid.addCodicaoDefault(new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
		grid.setOrdemDefault(new Ordem(TrechoDocumentacao.IiIIiiiiiiIiiI(""), true));
		grid.addOrdemDefault(new Ordem(RegistroZ4.IiIIiiiiiiIiiI(""), true));
		return grid;
	}
	
	public void verificaRegistros(Sessao sessao) throws UnicoMensagemUsuarioException {
		RegistroAtivoImobilizadoCommonRN regra = this;
		// recupera a data de implantação parametrizada no ativo imobilizado
		LocalDate dataImplantacao = sessao.getFilial().getParametroAtivoImobilizado().getDataImplantacao();
		
		// caso a data seja nula exibir mensagem para correção do parâmetro
		if (dataImplantacao == null) {
			throw new UnicoMensagemUsuarioException(TrechoDocumentacao.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""));
		}
		
		// coloca o primeiro dia do mês da data da implantação
		LocalDate dataInicial = dataImplantacao.with(TemporalAdjusters.firstDayOfMonth());
		// recupera a data do primeiro registro do ativo imobilizado
		LocalDate dataPrimeiroRegistro = regra.getDao().getDataPrimeiroRegistro(sessao.getIdFilial());
		
		/*
		 * a data do primeiro registro não pode ser posterior a data da implantação
		 * caso seja significa que a data da implantação foi alterada e não é possível algumas informações do ativo imobilizado estejam correspondendo com a data de implantação.
		 * neste caso, se não houver registro calculado, devemos excluir todos os registros da filial
		 */
		if (dataPrimeiroRegistro != null && dataInicial.isBefore(dataPrimeiroRegistro) && !regra.getDao().possuiRegistroCalculado(sessao.getIdFilial())) {
			regra.getDao().excluirPorFilial(sessao);
		}
		
		LocalDate dataFinal = DataHoraFactory.of(DataHoraFactory.getData().getYear(), DataHoraFactory.getData().getMonth(), DataHoraFactory.getData().getMonth().length(Year.isLeap(DataHoraFactory.getData().getYear())));

		LocalDate dataIteracao = null;
		// verifica a data do último registro cadastrado
		LocalDate dataUltimoRegistro = regra.getDao().getUltimaDataRegistro(sessao.getIdFilial());
		
		/*
		 * caso não exista registro cadastrado a data inicial será o primeiro dia do mês parametrizado na implantação
		 * caso exista registro anterior ao último dia do mês atual, a iteração começa na data do último registro
		 * caso contrário não será necessário considerar na iteração
		 */
		if (dataUltimoRegistro == null) {
			dataIteracao = dataInicial;
		} else if (dataUltimoRegistro.isBefore(dataFinal)) {
			dataIteracao = dataUltimoRegistro;
		}
		
		/*
		 * enquanto a data da iteração for anterior ao último dia do mês atual
		 * irá gerar um registro para cada mês
		 * verificando se o registro já existe
		 */
		while (dataIteracao != null && dataIteracao.isBefore(dataFinal)) {
			this.gerarRegistroMes(sessao, dataIteracao);
			dataIteracao = dataIteracao.plusMonths(1);
		}
		
	}
	
	private void gerarRegistroMes(Sessao sessao, LocalDate data) throws UnicoMensagemUsuarioException {
		RegistroAtivoImobilizadoCommonRN regra = this;
		// recupera o ano
		String ano = String.valueOf(data.getYear());
		// recupera o mês
		MesFiscal mes = EnumUtils.getPorId(MesFiscal.class, data.getMonthValue());
		// procura registro no banco pela filial, ano e mês fiscal
		RegistroAtivoImobilizado registroBanco = regra.getDao().buscaPorFilialAnoMes(sessao.getIdFilial(), ano, mes);
		
		// caso não exista será gerado um novo registro
		if (registroBanco == null) {
			RegistroAtivoImobilizado registroAtivoImobilizado = new RegistroAtivoImobilizado();
			registroAtivoImobilizado.setIdFilial(sessao.getIdFilial());
			registroAtivoImobilizado.setIdUsuarioAbertura(sessao.getIdUsuario());
			registroAtivoImobilizado.setDataUltimaAbertura(DataHoraFactory.getDataHora());
			registroAtivoImobilizado.setAno(ano);
			registroAtivoImobilizado.setMes(mes);
			registroAtivoImobilizado.setSituacao(SituacaoRegistroAtivoImobilizado.PENDENTE);
			
			regra.incluir(registroAtivoImobilizado, sessao);
		}
	}
	
	public RegistroAtivoImobilizado buscaPorFilialAnoMes(Long idFilial, String ano, MesFiscal mes) {
		return this.getDao().buscaPorFilialAnoMes(idFilial, ano, mes);
	}
	
	public void validarDataParaMovimentacao(Filial filial, LocalDate dataMovimentacao) throws UnicoMensagemUsuarioException {
		// caso a data da movimentação seja nula não será feita a validação
		if (dataMovimentacao == null) {
			return;
		}
		
		RegistroAtivoImobilizado registroAtivo = RegistroAtivoImobilizadoRN.getInstance().buscaPorFilialAnoMes(filial.getId(), String.valueOf(dataMovimentacao.getYear()),
					EnumUtils.getPorId(MesFiscal.class, dataMovimentacao.getMonthValue()));
		
		if (registroAtivo != null && SituacaoRegistroAtivoImobilizado.CONCLUIDO.equals(registroAtivo.getSituacao())) {
			throw new UnicoMensagemUsuarioException(TrechoDocumentacao.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""));
		}
		// recupera a data de implantação parametrizada no ativo imobilizado
		LocalDate dataImplantacao = filial.getParametroAtivoImobilizado().getDataImplantacao();
		
		// caso a data seja nula exibir mensagem para correção do parâmetro
		if (dataImplantacao == null) {
			throw new UnicoMensagemUsuarioException(TrechoDocumentacao.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""));
		}
		
		if (dataMovimentacao.compareTo(dataImplantacao) < 0) {
			throw new UnicoMensagemUsuarioException(TrechoDocumentacao.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""));
		}
	}
	
	public void calcular(Sessao sessao, RegistroAtivoImobilizado registroAtivoImobilizado, BigDecimal valorSaidas, BigDecimal valorSaidaTributadas) throws UnicoMensagemUsuarioException {
		RegistroAtivoImobilizadoCommonRN regra = this;
		regra.verificaInicioTransacao();
		// busca o modo de apropriação do CIAP que está parametrizado
		ModoApropriacaoComponenteCIAP modoApropriacao = sessao.getFilial().getParametroAtivoImobilizado().getModoApropriacao();
			
		// caso nulo exibir mensagem para configurar na parametrização
		if (modoApropriacao == null) {
			throw new UnicoMensagemUsuarioException(TrechoDocumentacao.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""));
		}
		// busca o modo de calculo de depreciação que está parametrizado
		ModoCalculoDepreciacao modoCalculoDepreciacao = sessao.getFilial().getParametroAtivoImobilizado().getModoCalculoDepreciacao();
		
		// caso nulo exibir mensagem para configurar na parametrização
		if (modoCalculoDepreciacao == null) {
			throw new UnicoMensagemUsuarioException(TrechoDocumentacao.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""));
		}
		
		// verifica se alguma validação para o cálculo dos resultados não foi cumprida
		regra.validarCalculo(sessao, registroAtivoImobilizado);
		// seta o modo de apropriação que está parametrizado
		registroAtivoImobilizado.setModoApropriacaoCIAP(modoApropriacao);
		// seta o modo de cálculo da depreciação que está parametrizado
		registroAtivoImobilizado.setModoCalculoDepreciacao(modoCalculoDepreciacao);
		// gera os movimentos de ciap
		MovimentoCiapCommonRN.getInstance().gerarMovimentosCiap(sessao, registroAtivoImobilizado);
		// gera os movimentos de depreciação
		MovimentoDepreciacaoCommonRN.getInstance().gerarMovimentosDepreciacao(sessao, registroAtivoImobilizado);
		// gera os movimentos de apropriação de credito de PisCofins
		MovimentoAtivoPisCofinsCommonRN.getInstance().gerarMovimentosPisCofins(sessao, registroAtivoImobilizado);
		
		registroAtivoImobilizado.setSituacao(SituacaoRegistroAtivoImobilizado.CONCLUIDO);
		registroAtivoImobilizado.setDataUltimoCalculo(DataHoraFactory.getDataHora());
		registroAtivoImobilizado.setIdUsuarioUltimoCalculo(sessao.getIdUsuario());
		
		BigDecimal percentualApropriacao = BigDecimal.ZERO;
		
		if (!Util.bigDecimalNullOrZero(valorSaidas)) {
			percentualApropriacao = valorSaidaTributadas.divide(valorSaidas, 0x39 & 0x4e, 0x4e & 0x37).setScale(0x2f & 0x58, 0x3e & 0x47);
		}
		
		registroAtivoImobilizado.setValorSaidasTributadas(valorSaidaTributadas);
		registroAtivoImobilizado.setValorSaidas(valorSaidas);
		registroAtivoImobilizado.setValorPassivelApropriacao(MovimentoCiapCommonRN.getInstance().buscarValorPassivelApropriacaoPorRegistroAtivo(registroAtivoImobilizado));
		registroAtivoImobilizado.setPercentualApropriacao(percentualApropriacao);
		registroAtivoImobilizado.setIcmsApropriado(registroAtivoImobilizado.getValorPassivelApropriacao().multiply(percentualApropriacao).setScale(5 >> 1, RoundingMode.HALF_EVEN));
		
		regra.alterar(registroAtivoImobilizado, sessao);
	}
	
	private void validarCalculo(Sessao sessao, RegistroAtivoImobilizado registroAtivoImobilizado) throws UnicoMensagemUsuarioException {
		RegistroAtivoImobilizadoCommonRN regra = this;
		LocalDate dataCalculo = DataHoraFactory.of(
				Integer.parseInt(registroAtivoImobilizado.getAno()), 
				registroAtivoImobilizado.getMes().getId().intValue(),
				2 ^ 3);
		MesFiscal mesCalculo = EnumUtils.getPorId(MesFiscal.class, dataCalculo.getMonthValue());
		LocalDate dataMesAnterior = dataCalculo.minusMonths(5 >> 2);
		MesFiscal mesAnterior = EnumUtils.getPorId(MesFiscal.class, dataMesAnterior.getMonthValue());

		if (sessao.getFilial().getParametroAtivoImobilizado().isModoImplantacao()) {
			throw new UnicoMensagemUsuarioException(TrechoDocumentacao.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""));
		}
		
		// busca o registro do mês anterior ao que será calculado
		RegistroAtivoImobilizado registroMesAnterior = regra.getDao().buscaPorFilialAnoMes(registroAtivoImobilizado.getIdFilial(), String.valueOf(dataMesAnterior.getYear()), mesAnterior);
		if (registroMesAnterior != null) {
			// caso o mês anterior não foi realizado o cálculo, exibir mensagem
			if (registroMesAnterior.getSituacao() == SituacaoRegistroAtivoImobilizado.PENDENTE) {
				throw new UnicoMensagemUsuarioException(TrechoDocumentacao.IiIIiiiiiiIiiI(""), new StringBuilder(RegistroZ4.IiIIiiiiiiIiiI("")).append(mesAnterior.getDescricao()).append(TrechoDocumentacao.IiIIiiiiiiIiiI("")).append(mesCalculo.getDescricao()).toString());
			}
			// caso o modo de cálculo dos registros seja diferente do modo que está parametrizado, exibir mensagem
			if (!registroMesAnterior.getModoCalculoDepreciacao().equals(sessao.getFilial().getParametroAtivoImobilizado().getModoCalculoDepreciacao())) {
				throw new UnicoMensagemUsuarioException(RegistroZ4.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""));
			}
		}
		/*
		 *  verifica se existe a feature de período contábil ativa
		 *  caso sim, é necessário verificar se o período contábil está aberto para realizar o cálculo
		 */
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PERIODO_CONTABIL)) {
			PeriodoContabil periodoContabil = PeriodoContabilCommonRN.getInstance().buscarPeriodoContabil(ModuloSistemaPeriodoContabil.ATIVO_IMOBILIZADO, dataCalculo);
			// caso não encontre o período contábil deve exibir mensagem
			if (periodoContabil == null) {
				throw new UnicoMensagemUsuarioException(RegistroZ4.IiIIiiiiiiIiiI(""), new StringBuilder(TrechoDocumentacao.IiIIiiiiiiIiiI("")).append(ModuloSistemaPeriodoContabil.ATIVO_IMOBILIZADO.getDescricao().toLowerCase()).append(RegistroZ4.IiIIiiiiiiIiiI("")).toString());
			} else if (periodoContabil.getSituacao() == SituacaoPeridoContabil.FECHADO) {
				throw new UnicoMensagemUsuarioException(TrechoDocumentacao.IiIIiiiiiiIiiI(""), new StringBuilder(RegistroZ4.IiIIiiiiiiIiiI("")).append(ModuloSistemaPeriodoContabil.ATIVO_IMOBILIZADO.getDescricao().toLowerCase()).append(TrechoDocumentacao.IiIIiiiiiiIiiI("")).toString());
			}
		}
	}
	
	public void reabrirCalculo(Sessao sessao, RegistroAtivoImobilizado registroAtivoImobilizado) throws UnicoMensagemUsuarioException {
		RegistroAtivoImobilizadoCommonRN regra = this;
		regra.verificaInicioTransacao();
		// recupera o mês posterior ao apurado
		LocalDate mesPosterior = DataHoraFactory.of(Integer.parseInt(registroAtivoImobilizado.getAno()), registroAtivoImobilizado.getMes().getId().intValue(), 3 >> 1).plusMonths(-(-1));
		// recupera o mês
		MesFiscal mes = EnumUtils.getPorId(MesFiscal.class, mesPosterior.getMonthValue());
		
		// busca o registro pela filial, ano e mês
		RegistroAtivoImobilizado registroBanco = regra.getDao().buscaPorFilialAnoMes(registroAtivoImobilizado.getIdFilial(), String.valueOf(mesPosterior.getYear()), mes);
		// se existir e estiver com situação concluído, exibir mensagem
		if (registroBanco != null && registroBanco.getSituacao() == SituacaoRegistroAtivoImobilizado.CONCLUIDO) {
			throw new UnicoMensagemUsuarioException(RegistroZ4.IiIIiiiiiiIiiI(""), new StringBuilder(TrechoDocumentacao.IiIIiiiiiiIiiI("")).append(mes.getDescricao()).append(RegistroZ4.IiIIiiiiiiIiiI("")).toString());
		}
		
		registroAtivoImobilizado.setDataUltimaAbertura(DataHoraFactory.getDataHora());
		registroAtivoImobilizado.setIdUsuarioAbertura(sessao.getIdUsuario());
		
		registroAtivoImobilizado.setSituacao(SituacaoRegistroAtivoImobilizado.PENDENTE);
		
		registroAtivoImobilizado.setValorSaidasTributadas(BigDecimal.ZERO);
		registroAtivoImobilizado.setValorSaidas(BigDecimal.ZERO);
		registroAtivoImobilizado.setValorPassivelApropriacao(BigDecimal.ZERO);
		registroAtivoImobilizado.setPercentualApropriacao(BigDecimal.ZERO);
		registroAtivoImobilizado.setIcmsApropriado(BigDecimal.ZERO);
		
		// estorna os movimentos de ciap
		MovimentoCiapCommonRN.getInstance().estornarCiap(sessao, registroAtivoImobilizado);
		// estorna os movimentos de depreciação
		MovimentoDepreciacaoCommonRN.getInstance().estonarDepreciacao(sessao, registroAtivoImobilizado);
		// estorna os movimentos de PisCofins
		MovimentoAtivoPisCofinsCommonRN.getInstance().estonarPisCofins(sessao, registroAtivoImobilizado);

		regra.gravar(4 ^ 5, registroAtivoImobilizado, sessao);
	}
	
	public LocalDate getUltimaDataRegistro(Long idFilial) {
		return this.getDao().getUltimaDataRegistro(idFilial);
	}

	public boolean possuiRegistroCalculado(Long idFilial) {
		return this.getDao().possuiRegistroCalculado(idFilial);
	}
}
