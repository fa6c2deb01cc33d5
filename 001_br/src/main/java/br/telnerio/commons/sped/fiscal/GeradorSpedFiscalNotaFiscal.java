package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlPaginado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.notafiscal.IcmsSTAnterior;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.contribuicoes.GeradorSpedPisCofins;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC190;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC500;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD500;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD700;
import br.telnerio.commons.sped.regranegocio.TributacaoAnteriorProdutoRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.integracao.goomer.json.Bill;

/**
 * Generates the invoice records of the fiscal (SPED) file.
 */
@SuppressFBWarnings(value = "DB_DUPLICATE_BRANCHES",
                   justification = "Cria\u00e7\u00e3o das listas para C100 e D100, a altera\u00e7\u00e3o necess\u00e1ria poderia gerar muitos bugs. A forma que est\u00e1 implementado n\u00e3o causa erro no SPED.")
public class GeradorSpedFiscalNotaFiscal extends AbstractRemota {

    public static final int SPED_FISCAL           = 1;
    public static final int SPED_PIS_COFINS       = 2;
    
    public static final BigDecimal SEIS_CENTAVOS  = new BigDecimal(Bill.IiIIiiiiiiIiiI(""));
    
    private final int                          tipoSped;
    private final GeradorSpedFiscal            geradorSpedFiscal;
    private final GeradorSpedPisCofins         geradorSpedPisCofins;
    private final GeradorSpedFiscalBlocoB      geradorBlocoB;
    private final HashMap<String, String>      cacheCodigoBaseCalculoCredito = new HashMap<>();
    private HashMap<Long, List<TributacaoAnteriorProduto>> tributacoesAnteriores;
    private final HashMap<Long, NaturezaOperacao> cacheNaturezaOperacao  = new HashMap<>();
    private final HashMap<String, IcmsSTAnterior> cacheIcmsSTUnitarioUltimaCompra;
    
    private final HashMap<Long, Long>          cacheContaContabilCfop        = new HashMap<>();

    private List<Long>                         listaIdCfopTransferenciaEntrada;
   

    private HashMap<String, Filial> cacheFilialPorCnpj;

    private Boolean possuiGnre;    
    
    public GeradorSpedFiscalNotaFiscal(GeradorSpedFiscal spedFiscal, GeradorSpedPisCofins spedPisCofins, int tipoSped, GeradorSpedFiscalBlocoB geradorBlocoB) {
        super();
        this.geradorSpedFiscal   = spedFiscal;
        this.tipoSped           = tipoSped;
        this.geradorSpedPisCofins = spedPisCofins;
        this.geradorBlocoB        = geradorBlocoB;
        this.cacheIcmsSTUnitarioUltimaCompra = new HashMap<>();
        
        if (tipoSped == SPED_PIS_COFINS) {
            this.tributacoesAnteriores = TributacaoAnteriorProdutoRN.getInstance().buscarTributacoesParaCalculoSped(spedPisCofins.getModel().getDataInicial(), spedPisCofins.getModel().getDataFinal());
        }
    }

    public GeradorSpedFiscal getGeradorSpedFiscal() {
        return geradorSpedFiscal;
    }

    private GeradorSpedFiscalModel getModel() {
        return getGeradorSpedFiscal().getModel();
    }

    public GeradorSpedPisCofins getGeradorSpedPisCofins() {
        return geradorSpedPisCofins;
    }

    public GeradorSpedFiscalBlocoB getGeradorBlocoB() {
        return geradorBlocoB;
    }
    
    public void gerar() throws UnicoMensagemUsuarioException {
        
        this.processarNotasFiscais();
        this.processarNFCe();
        this.processaConhecimentoTransporte();
        this.processarNotasInutilizadas();
        this.processaConhecimentoTransporteSaida();
        this.processarInutilizacoesNumeracaoCTe();
    }
    
    private void processarNotasFiscais() throws UnicoMensagemUsuarioException {
    	final Sql sql = new SqlPaginado(getUSelectNotaFiscal(this.getModel().getFilial().getId(), this.getModel().getDataInicial(), this.getModel().getDataFinal(), SPED_FISCAL),
    			                        5000);

        final boolean gerarBlocoB = getModel() != null && this.getModel().getFilial().getEstado().equals(OperatorMercafacil.IiIIiiiiiiIiiI("")) && this.getGeradorBlocoB() != null;

        sql.executaQuery();

        while (sql.next()) {
        	LocalDate dataNota = sql.getDate(Bill.IiIIiiiiiiIiiI(""));
        	if (!this.notaPeriodoValido(dataNota, this.getModel().getDataInicial(), this.getModel().getDataFinal())) {
        		continue;
        	}
            if (gerarBlocoB && sql.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) > 0) {
                this.getGeradorBlocoB().processarNotaFiscal(sql);
            }

            final String tipoDocumentoFiscal                                     = sql.getString(Bill.IiIIiiiiiiIiiI(""));

            final ModeloNotaFiscal modelo                                        = ModeloNotaFiscal.getById(tipoDocumentoFiscal);
            
            // registros com este indicador igual a 1 não são gerados
            if (sql.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) == 1) {
                continue;
            }

            if (modelo != null && !modelo.isTransporte()) {
            	if(RegistroC100.MODELOS_C100.contains(modelo)){
                    geraNotas(sql, RegistroC100.class, modelo, this.getModel().getFilial(), this.getModel().getFilial().isFormatarNumeroSerieC100());
            	} else if(RegistroC500.MODELOS_C500.contains(modelo)){
                    geraNotas(sql, RegistroC500.class, modelo, this.getModel().getFilial(), this.getModel().getFilial().isFormatarNumeroSerieC100());
            	} else if(RegistroD500.MODELOS_D500.contains(modelo)){
                    geraNotas(sql, RegistroD500.class, modelo, this.getModel().getFilial(), this.getModel().getFilial().isFormatarNumeroSerieC100());
            	} else if (ModeloNotaFiscal.NFCOM.equals(modelo)) {
            		geraNotas(sql, RegistroD700.class, modelo, this.getModel().getFilial(), this.getModel().getFilial().isFormatarNumeroSerieC100());
            	}
            } else {
            	final String serie = sql.getString(Bill.IiIIiiiiiiIiiI(""));
            	final String numero = sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
            	SpedException excecao = new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC100.class, OperatorMercafacil.IiIIiiiiiiIiiI("") + serie + Bill.IiIIiiiiiiIiiI("") + numero + OperatorMercafacil.IiIIiiiiiiIiiI("") + tipoDocumentoFiscal);
                this.getModel().getExcecoesArquivo().add(excecao);
            }
        }

        sql.close();
     }

    public void processarNFCe() throws UnicoMensagemUsuarioException {
        final Map<?, ?> listaGerado = this.processarNFCe(RegistroC100.class, this.getModel().getFilial(), this.getModel().getDataInicial(), this.getModel().getDataFinal(), this.getModel().getFilial().isFormatarNumeroSerieC100(), null);

        for (final Map.Entry<?, ?> item : listaGerado.entrySet()) {
            final RegistroC100 registro = (RegistroC100) item.getValue();

            if (!this.getModel().isEnviarDadosIcms()) {
                registro.setValorBaseICMS(BigDecimal.ZERO);
                registro.setValorICMS(BigDecimal.ZERO);

                final Map<String, RegistroC190> cfopsUnicos = new HashMap<>();
                for (final RegistroC190 cfop : registro.getCfops().values()) {
                    cfop.setAliquotaICMS(BigDecimal.ZERO);
                    cfop.setValorBaseICMS(BigDecimal.ZERO);
                    cfop.setValorBaseICMSSubstituicao(BigDecimal.ZERO);
                    cfop.setValorICMS(BigDecimal.ZERO);
                    cfop.setValorICMSSubstituicao(BigDecimal.ZERO);
                    cfop.setValorReducaoBaseICMS(BigDecimal.ZERO);

                    final String chave = String.valueOf(cfop.getSituacaoTributaria()) + cfop.getCfop();
                    final RegistroC190 cfopExistente = cfopsUnicos.get(chave);

                    if (cfopExistente == null) {
                        cfopsUnicos.put(chave, cfop);
                    } else {
                        cfopExistente.somaValorTotal(cfop.getValorTotal());
                    }
                }

                registro.setCfops(cfopsUnicos);
            }

            this.getModel().getRegistrosC100().put(this.getModel().getNextC100(), registro);
            
        }

    }
    
   
  }
