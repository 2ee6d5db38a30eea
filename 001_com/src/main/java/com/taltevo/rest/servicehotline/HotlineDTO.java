package com.taltevo.rest.servicehotline;

public class HotlineDTO {
}
