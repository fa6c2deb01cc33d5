package evlarix.pojo.dto;

public class EvlarixRequests {
}
