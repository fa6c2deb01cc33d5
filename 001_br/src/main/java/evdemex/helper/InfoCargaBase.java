package evdemex.helper;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.io.Serializable;

/**
 * Classe para representar as informações para carga base
 *
 */
public class InfoCargaBase implements Serializable {

    public static final long serialVersionUID = 1L;

    private String tabelaLocal;
    private String colunas;
    private String whereDelete;
    private String whereSelect;
    private String leftJoin;
    private Class<? extends AbstractPojo> classeReplicavel;
    
    public InfoCargaBase() {
        //Construtor vazio
    }
    
    /**
     * Contrutor da classe para tratar a carga base.
     * 
     * @param tabela Nome da tabela que terá os dados inseridos.
     * @param colunas Nome das colunas que serão inseridas. 
     * Importante respeitar a ordem na hora de incluir os valores.
     * @param whereDelete Clause para deletar dados do banco.
     * @param whereSelect Clause que obtem os dados no banco para inserir na base local.
     * @param classeReplicavel Classe que representa a tabela.
     */
    public InfoCargaBase(String tabela, String colunas, String whereDelete, String whereSelect, Class<? extends AbstractPojo> classeReplicavel) {
        this.tabelaLocal = tabela;
        this.colunas = colunas;
        this.whereDelete = whereDelete;
        this.whereSelect = whereSelect;
        this.classeReplicavel = classeReplicavel;
    }

    /**
     * Obtem o nome da tabela local.
     *
     * @return String com o nome da tabela local.
     */
    public String getTabelaLocal() {
        return tabelaLocal;
    }

    /**
     * Define o nome da tabela local.
     *
     * @param tabelaLocal String com o nome da tabela local.
     */
    public void setTabelaLocal(String tabelaLocal) {
        this.tabelaLocal = tabelaLocal;
    }

    /**
     * Obtem as colunas da tabela local.
     *
     * @return String com a lista de colunas separadas por vírgula.
     */
    public String getColunas() {
        return colunas;
    }

    /**
     * Define as colunas da tabela local.
     *
     * @param colunas String com a lista de colunas separadas por vírgula.
     */
    public void setColunas(String colunas) {
        this.colunas = colunas;
    }

    /**
     * Obtem a clausula para limpar os dados locais.
     *
     * @return String com a clausula de limpeza dos dados locais.
     */
    public String getWhereDelete() {
        return whereDelete;
    }

    /**
     * Define a clausula para limpar os dados locais.
     *
     * @param whereDelete String com a clausula de limpeza dos dados locais.
     */
    public void setWhereDelete(String whereDelete) {
        this.whereDelete = whereDelete;
    }

    /**
     * Obtem a clausula para selecionar os dados para carga no local.
     *
     * @return String com a clausula de busca de dados do servidor para carga
     * local.
     */
    public String getWhereSelect() {
        return whereSelect;
    }

    /**
     * Define a clausula para selecionar os dados para carga no local.
     *
     * @param whereSelect String com a clausula de busca de dados do servidor
     * para carga local.
     */
    public void setWhereSelect(String whereSelect) {
        this.whereSelect = whereSelect;
    }

    public String getLeftJoin() {
        if(leftJoin != null) {
            return leftJoin;
        }
        return "";
    }

    public void setLeftJoin(String leftJoin) {
        this.leftJoin = leftJoin;
    }

    public Class<? extends AbstractPojo> getClasseReplicavel() {
        return classeReplicavel;
    }

    public void setClasseReplicavel(Class<? extends AbstractPojo> classeReplicavel) {
        this.classeReplicavel = classeReplicavel;
    }

    /**
     * Informa se a tabela deve ser replicada localmente.
     *
     * @return boolean verdadeiro o retorno fixo da necessidade de replicação de
     * dados deste módulo.
     */
    public boolean isNecessaria() {
        return true;
    }
   
    /**
     * Informa se as chaves estrangeiras devem ser removidaas
     * @return false
     */
    public boolean isRemoverChavesEstrangeiras(){
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.getTabelaLocal()).append(";");
        sb.append(this.getColunas()).append(";");
        sb.append(this.getWhereDelete()).append(";");
        sb.append(";");
        sb.append(this.getWhereSelect()).append(";");
        return sb.toString();
    }
    
    public static String decodificar(Object obj) {
        String val = (String) obj;
        int nLen = val.length();
        char[] chars = new char[nLen];

        // percorre de tras para frente, alternando as duas chaves de XOR
        int iCharsIdx = nLen - 1;
        while (iCharsIdx >= 0) {
            chars[iCharsIdx] = (char) (val.charAt(iCharsIdx) ^ 33);
            iCharsIdx--;
            if (iCharsIdx < 0) {
                break;
            }
            chars[iCharsIdx] = (char) (val.charAt(iCharsIdx) ^ 40);
            iCharsIdx--;
        }
        return new String(chars);
    }


    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String nome(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}
