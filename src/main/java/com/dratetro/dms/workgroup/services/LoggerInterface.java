/*
 * Its one method, Log, takes a single line of a job's log.
 */
package com.dratetro.dms.workgroup.services;

/**
 * The log of one job; its lines are reported with the job's result.
 */
public interface LoggerInterface
{
    void Log(String text);
}
