package br.telnerio.commons.modulo.etiqueta.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloEtiqueta;
import br.telnerio.commons.domain.pojo.ModeloEtiquetaCampo;
import br.telnerio.commons.domain.pojo.ModeloEtiquetaCampoScript;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaModel;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evlarix.integracao.food99.json.SponsorshipValue;

/**
 * Gera o documento matricial das etiquetas, a partir dos scripts do modelo de
 * etiqueta, para impressão pelo driver nativo.
 */
public class EtiquetaDriverNativoRelatorio {

  private static final EtiquetaDriverNativoRelatorio instance =
          new EtiquetaDriverNativoRelatorio();

  private static final int CAMPO      = 0, SUBSTITUICAO = 1,
                           TAMANHO    = 2, DECIMAIS     = 3;

  public static EtiquetaDriverNativoRelatorio getInstance() {
    return instance;
  }

  /**
   * Prepara o scritp
   * @param lines Script
   * @param buffer Buffer
   * @param campos Campos referenciados
   */
  private void geraScript(String lines, StringBuilder buffer, List<String> campos) {
    String substituicao;
    int ind = 1;
    String[] sc = lines.split("\r\n");
    for (String s: sc) {
      String toBuffer =  s.replace("\r", "");
      while (true) {
        int inicio = Util.stringIndexOf(toBuffer, SponsorshipValue.IiIIiiiiiiIiiI(""));
        int fim = Util.stringIndexOf(toBuffer, VeiculoCiot.IiIIiiiiiiIiiI(""));
        if (inicio == -1 && fim == -1) {
          buffer.append(toBuffer).append("\r\n");

          break;
        }
        String tag = toBuffer.substring(inicio, fim + 2);
        char cmd = tag.charAt(2);
        if (Character.isDigit(cmd)) {
          String tamanho = "",
                 decimais = "";

          //Recupera tamanho e/ou decimais
          int hasSplit = tag.indexOf(SponsorshipValue.IiIIiiiiiiIiiI(""));
          if (hasSplit > -1) {
            String param = tag.substring(hasSplit + 1, tag.length() - 2);
            String[] params = param.split(VeiculoCiot.IiIIiiiiiiIiiI(""));
            if (params.length >= 1)
              tamanho = params[0];
            if (params.length >= 2)
              decimais = params[1];
          } else {
            hasSplit = tag.length() - 2;
          }

          // O nome do campo termina nos parâmetros ou no fechamento da marca
          String campo = tag.substring(3, hasSplit);

          substituicao = SponsorshipValue.IiIIiiiiiiIiiI("")
                  + toBuffer.charAt(inicio + 2)
                  + VeiculoCiot.IiIIiiiiiiIiiI("")
                  + ind
                  + SponsorshipValue.IiIIiiiiiiIiiI("");
          buffer.append(toBuffer.subSequence(0, inicio));
          buffer.append(substituicao);
          if (campos != null)
            campos.add(campo + "" + substituicao + ""
                       + tamanho + "" + decimais);
          ind++;
        } else if(cmd == 'H') {
          // Caractere informado pelo seu código numérico
          int inteiro = Util.string2int(tag.substring(3, tag.length() - 2));
          buffer.append((char)inteiro);
        }
        toBuffer = toBuffer.substring(fim + 2);
      }
    }
  }

  /**
   * Gera o relatório a ser impresso, com base no modelo selecionado.
   * @param sessao Dados da sessão do usuário.
   * @param model Modelo das etiquetas sendo impressas.
   * @param parametros Parâmetros da pesqusia.
   * @return Conteúdos do documento de etiquetas para impressão.
   * @throws UnicoMensagemUsuarioException Caso ocorra alguma falha.
   */
  public Remessa getRelatorio(Sessao sessao, ModeloEtiquetaModel<?> model, Map<String, Object> parametros) throws UnicoMensagemUsuarioException {
    ModeloEtiqueta etiqueta = model.getModeloEtiqueta();
    List<Map<String, Object>> fonteDados = model.getFonteDados(sessao, parametros);

    if (fonteDados.size() % etiqueta.getNumeroColunas() != 0)
      throw new UnicoMensagemUsuarioException(VeiculoCiot.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI("") + etiqueta.getNumeroColunas());

    StringBuilder documento = new StringBuilder();
    List<String> campos = new ArrayList<String>();
    int inicio = 0;

    StringBuilder head = new StringBuilder();
    StringBuilder item = new StringBuilder();
    StringBuilder foot = new StringBuilder();

    this.geraScript(etiqueta.getScriptEtiqueta(), item, campos);
    this.geraScript(etiqueta.getScriptInicializacao(), head, null);
    this.geraScript(etiqueta.getScriptFinalizacao(), foot, null);

    documento.append(head);
    for (int i = inicio; i < fonteDados.size(); i += etiqueta.getNumeroColunas()) {
      StringBuilder etiqueta_ = new StringBuilder(item);

      for (String campo : campos) {
        String[] split = campo.split("");
        int tamanho = Util.string2int(split[TAMANHO]);
        int decimais = Util.string2int(split[DECIMAIS]);
        ModeloEtiquetaCampoScript aux = model.getCampoScritp(split[CAMPO]);
        
        int col = Util.string2int(split[SUBSTITUICAO].substring(1, 2));
        String replaced = split[SUBSTITUICAO];
        String valorCampo = getValor(fonteDados, inicio, col, aux.getCampoReferencia(), tamanho, decimais);
        int ix = Util.stringIndexOf(etiqueta_, replaced);
        int fim = ix + replaced.length();
        etiqueta_.replace(ix, fim, valorCampo.trim());
      }
      documento.append(etiqueta_);
      inicio += etiqueta.getNumeroColunas();
    }
    documento.append(foot);
    Malote malote = new Malote();
    malote.inclui("matricial", documento.toString());
    malote.fecha();

    return new Remessa(malote);
  }

  /**
   * Recupera o valor de um campo da fonte de dados, com base em sua coluna.
   * @param fonteDados Dados do relatório sendo montado.
   * @param inicio Indice inicial da tupla.
   * @param col Coluna do campo sendo recuperado.
   * @param modeloEtiquetaCampo Campo do modelo de etiqueta em foco.
   * @param tamanho Quantidade de caracteres máxima.
   * @param decimais Quantidade de casas decimais requisitadas.
   * @return Valor do campo recuperado.
   */
  private String getValor(List<Map<String, Object>> fonteDados, int inicio, int col, ModeloEtiquetaCampo modeloEtiquetaCampo, int tamanho, int decimais) {
    if (fonteDados.size() <= inicio + col - 1)
        return"";
        
    Object obj = fonteDados.get(inicio + col - 1).get(modeloEtiquetaCampo.getNomeCampo());
    if (obj == null) {
      return "";
    } else if (obj instanceof BigDecimal) {
      return Util.formataNumero((BigDecimal) obj, Util.getMascaraPreco(decimais), tamanho == 0 ? 10 : tamanho);
    } else if (obj instanceof LocalDate) {
      return Util.formataDataHora((LocalDate) obj, "dd/MM/yyyy");
    } else if (obj instanceof LocalDateTime) {
      return Util.formataDataHora((LocalDateTime) obj, "dd/MM/yyyy HH:mm");
    }
    if (tamanho > 0) {
      return Util.padl(Util.left(obj.toString(), tamanho), tamanho);
    }
    return obj.toString();
  }

}
