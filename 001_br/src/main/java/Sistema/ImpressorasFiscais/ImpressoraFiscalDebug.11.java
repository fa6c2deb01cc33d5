package Sistema.ImpressorasFiscais;
import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.Tef.ComprovanteTef;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.time.LocalDate;

@SuppressFBWarnings(value = {"DM_DEFAULT_ENCODING"})
public class ImpressoraFiscalDebug extends ImpressoraFiscal {

	private static	String	TRACO = ComprovanteTef.IIiiIiiIIiIi("");

	@Override
	public boolean cancelaDescontoItem(DetalheItem detalhe) {

		Item itemDomain = detalhe.getItem();

		if (impressoraLigada()) {

			// posição do item na ECF em base zero
			int numeroItem = itemDomain.getItemEcf().intValue() - (4 ^ 5);

			if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != (2 ^ 3)) {

				erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));

				return false;

			}

			if (getVariavelBoolean(ComprovanteTef.IIiiIiiIIiIi(""))) {

				erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));

				return false;

			}

			if (!existeVariavel(ComprovanteTef.IIiiIiiIIiIi("") +  numeroItem + FinanciamentoPretendido.IIiiIiiIIiIi(""))) {

				erro(ComprovanteTef.IIiiIiiIIiIi(""));

				return false;

			}

			if (getVariavelBoolean(FinanciamentoPretendido.IIiiIiiIIiIi("") +  numeroItem + ComprovanteTef.IIiiIiiIIiIi(""))) {

				erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));

				return false;

			}

			if (getVariavelBigDecimal(ComprovanteTef.IIiiIiiIIiIi("") +  numeroItem + FinanciamentoPretendido.IIiiIiiIIiIi("")).compareTo(BigDecimal.ZERO) <= 0) {

				erro(ComprovanteTef.IIiiIiiIIiIi(""));

				return false;

			}

			BigDecimal valorDesconto = processaCancelamentoDescontoItem(numeroItem);

			log(Util.padl(FinanciamentoPretendido.IIiiIiiIIiIi("") + (numeroItem + (2 ^ 3)), 0x79 & 0x1f) + Util.formataNumero(valorDesconto, 0x17 & 0x7b));

			atualizaTotalizadoresCupomFiscal();

			return true;

		}

		return false;

	}

	@Override
	public boolean imprimeSangriaSuprimento(String documento, boolean sangria, String operador, String aut, DetalhePagamento detalhePagamento) {

		boolean sucesso = false;

		if (abreCupomNaoFiscal()) {

			if (!sangria) {

				sucesso = registraItemNaoFiscal(operador, detalhePagamento.getPagamento().getValorTotal(),
						getPdvControl().getConfiguracao().getString(ComprovanteTef.IIiiIiiIIiIi("")));

			} else {

				sucesso = registraItemNaoFiscal(operador, detalhePagamento.getPagamento().getValorTotal(),
						getPdvControl().getConfiguracao().getString(FinanciamentoPretendido.IIiiIiiIIiIi("")));

			}

			if (sucesso) {

				if (sucesso = subtotalizaCupomNaoFiscal(getPdvControl().getOperacaoContexto())) {

					if (sucesso = efetuaPagamento(5 >> 3 != 0, detalhePagamento)) {

						sucesso = fechaCupomNaoFiscal(getPdvControl().getOperacaoContexto());

					}

				}

			}

		}

		return sucesso;

	}

	@Override
	public int getTipoDocumentoFechado(){

		return getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""));

	}

	@Override
	public Boolean permiteDescontoVariosItens() {

		return -(-1) != 0;

	}

	@Override
	public boolean cancelaCupomNaoFiscalFechado() {

		if (impressoraLigada()) {

			if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != -(-1)) {

				erro(ComprovanteTef.IIiiIiiIIiIi(""));

				return 5 >> 3 != 0;

			}

			if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 0) {

				erro(ComprovanteTef.IIiiIiiIIiIi(""));

				return (3 ^ 3) != 0;

			}

			if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != -(-2)) {

				erro(ComprovanteTef.IIiiIiiIIiIi(""));

				return 5 >> 3 != 0;

			}

			atualizaAcumuladoresUltimoCupom(5 >> 3 != 0);

			zeraAcumuladores((4 ^ 5) != 0);

			cabecalho(FinanciamentoPretendido.IIiiIiiIIiIi(""), "");

			log(ComprovanteTef.IIiiIiiIIiIi(""));

			rodape(0x2f & 0x56);

			return -(-1) != 0;

		}

		return false;

	}

	@Override
	public boolean isHorarioVerao() {

		if (impressoraLigada()) {

			return getVariavelBoolean(FinanciamentoPretendido.IIiiIiiIIiIi(""));

		}

		return false;

	}

	@Override
	public boolean setHorarioVerao(boolean horarioVerao) {

		if (impressoraLigada()) {

			if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) == (0x27 & 0x5e)) {

				setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), horarioVerao);

				log(horarioVerao ? ComprovanteTef.IIiiIiiIIiIi("") : FinanciamentoPretendido.IIiiIiiIIiIi(""));

				return 5 >> 2 != 0;

			} 

			erro(ComprovanteTef.IIiiIiiIIiIi(""));

			return 3 >> 2 != 0;

		}

		return false;

	}

	@Override
	public String getCNPJPropriatario() {

		if (impressoraLigada()) {

			return getVariavelString(FinanciamentoPretendido.IIiiIiiIIiIi(""));

		}

		return "";

	}

	@Override
	public String getNomeProprietario() {

		if (impressoraLigada()) {

			return getVariavelString(ComprovanteTef.IIiiIiiIIiIi(""));

		}

		return "";

	}

	@Override
	public Integer getNumeroLoja() {

		if (impressoraLigada()) {

			return getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));

		}

		return 0;

	}

	@Override
	public boolean capturaDadosAntesReducaoZ(){

		return (2 & 5) != 0;

	}

	@Override
	public boolean leMemoriaFiscalPorData(LocalDate dataInicial, LocalDate dataFinal, boolean leituraSimplificada, String arquivo){

		if (impressoraLigada()) {

			if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) > 0) {

				erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));

				return (3 ^ 3) != 0;

			}

			gravaArquivo(arquivo, (ComprovanteTef.IIiiIiiIIiIi("") + (leituraSimplificada ? FinanciamentoPretendido.IIiiIiiIIiIi("") : ComprovanteTef.IIiiIiiIIiIi("")) + Util.newLine() + TRACO + Util.newLine() + FinanciamentoPretendido.IIiiIiiIIiIi("") + Util.formataDataHora(dataInicial, ComprovanteTef.IIiiIiiIIiIi("")) + Util.newLine() + FinanciamentoPretendido.IIiiIiiIIiIi("") + Util.formataDataHora(dataFinal, ComprovanteTef.IIiiIiiIIiIi("")) + Util.newLine() + TRACO));

			return 5 >> 2 != 0;

		}

		return false;

	}

	@Override
	public boolean leMemoriaFiscalPorReducao(int reducaoInicial, int reducaoFinal, boolean leituraSimplificada, String arquivo) {

		if (impressoraLigada()) {

			if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) > 0) {

				erro(ComprovanteTef.IIiiIiiIIiIi(""));

				return (3 & 4) != 0;

			}

			gravaArquivo(arquivo, (FinanciamentoPretendido.IIiiIiiIIiIi("") + (leituraSimplificada ? ComprovanteTef.IIiiIiiIIiIi("") : FinanciamentoPretendido.IIiiIiiIIiIi("")) + Util.newLine() + TRACO  + Util.newLine() + ComprovanteTef.IIiiIiiIIiIi("") + reducaoInicial + Util.newLine() +  FinanciamentoPretendido.IIiiIiiIIiIi("") + reducaoFinal + Util.newLine() + TRACO));

			return (3 & 5) != 0;

		}

		return false;

	}

	@Override
	public boolean leMFDPorData(LocalDate dataInicial, LocalDate dataFinal, String arquivo) {

		if (impressoraLigada()) {

			if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) > 0) {

				erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));

				return 5 >> 3 != 0;

			}

			gravaArquivo(arquivo, (ComprovanteTef.IIiiIiiIIiIi("") + Util.newLine() + TRACO + Util.newLine() + FinanciamentoPretendido.IIiiIiiIIiIi("") + Util.formataDataHora(dataInicial, ComprovanteTef.IIiiIiiIIiIi("")) + Util.newLine() + FinanciamentoPretendido.IIiiIiiIIiIi("") + Util.formataDataHora(dataFinal, ComprovanteTef.IIiiIiiIIiIi("")) + Util.newLine() + TRACO));

			return -(-1) != 0;

		}

		return false;

	}

	@Override
	public boolean leMFDPorCOO(int cooInicial, int cooFinal, LocalDate data, String arquivo) {

		if (impressoraLigada()) {

			if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) > 0) {

				erro(ComprovanteTef.IIiiIiiIIiIi(""));

				return (3 ^ 3) != 0;

			}

			gravaArquivo(arquivo, (FinanciamentoPretendido.IIiiIiiIIiIi("") + Util.newLine() + TRACO + Util.newLine() + ComprovanteTef.IIiiIiiIIiIi("") + cooInicial + Util.newLine() +  FinanciamentoPretendido.IIiiIiiIIiIi("") + cooFinal + Util.newLine() + TRACO));

			return -(-1) != 0;

		}

		return false;

	}

	@Override
	public ConvenioIcmsEcf getConvenioIcms() {return ConvenioIcmsEcf.MFD_85_01;}

}
